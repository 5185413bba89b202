/*
 * On the first view creation the URI field is filled with a default, then replaced by the text
 * from the launching intent, and the fragment binds to the playback service. Once
 * onServiceConnected stores the service, the play button inserts the field's text through
 * MusicUtils.insert and opens it as a one-item list. onDestroy unbinds and drops the service;
 * losing the service finishes the host activity.
 */
package com.renvinia.android.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.renvinia.android.R;
import com.renvinia.android.service.IMediaPlaybackService;
import com.renvinia.android.service.MusicUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class FragmRadio extends Fragment implements ServiceConnection {
	public Boolean viewWasLoaded = false;
	View rootView = null;
	ImageButton imgBtnPlay = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is inflated once and reused. Setup and binding in onCreate(View) therefore run
		// once per fragment instance; a reused view leaves the parent it was given last time.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_radio, container,
					false);
			onCreate(rootView);
		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	protected void onCreate(View view) {
		final EditText uriText = (EditText) view.findViewById(R.id.uri);
		// Default shown when the intent carries no link.
		uriText.setText("http://203.0.113.10:9718");

		Intent intent = getActivity().getIntent();
		Uri uri = intent.getData();
		// EXTRA_TEXT, when present, wins over the intent's data URI.
		if (intent.getExtras() != null
				&& intent.getExtras().getCharSequence(Intent.EXTRA_TEXT) != null) {
			uri = Uri.parse(intent.getExtras()
					.getCharSequence(Intent.EXTRA_TEXT).toString());
		}

		if (uri != null) {
			try {
				// Shows the decoded text; for example, "%3A" becomes ":". Plus signs stay, and text
				// that is no valid escape is shown as given.
				uriText.setText(URLDecoder.decode(uri.toString().replace("+", "%2B"), "UTF-8"));
			} catch (UnsupportedEncodingException | IllegalArgumentException ex) {
				uriText.setText(uri.toString());
			}
		}
		// The intent is cleared so the same link is taken from it once only.
		getActivity().setIntent(null);

		imgBtnPlay = (ImageButton) view.findViewById(R.id.go_button);
		imgBtnPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				uriText.setError(null);
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(uriText.getWindowToken(), 0);
				// An empty field gets an error message and nothing is played.
				if (uriText.getText().toString().equals("")) {
					uriText.setError(getString(R.string.uri_error));
					return;
				}

				// Until the service is bound there is nothing to play on.
				if (mService == null) {
					return;
				}

				String uriString = uriText.getText().toString();
				long[] list;

				try {
					// A one-element list opened at position 0 plays just this inserted entry.
					list = new long[1];
					list[0] = MusicUtils.insert(getActivity(), uriString);
					mService.open(list, 0);
					// The icon changes only after open returns; a RemoteException leaves it as it
					// was.
					imgBtnPlay.setImageResource(R.drawable.ic_action);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		});
		// Binding comes after the button is set up, so onServiceConnected can already update its
		// icon; the token is kept for unbinding.
		mToken = MusicUtils.bindToService(getActivity(), this);
	}

	@Override
	public void onDestroy() {
		MusicUtils.unbindFromService(mToken);
		// Cleared so no click reaches a service that is no longer bound.
		mService = null;
		super.onDestroy();
	}

	/**
	 * Returned by bindToService and required by unbindFromService in onDestroy.
	 */
	private MusicUtils.ServiceToken mToken;

	private IMediaPlaybackService mService = null;

	@Override
	public void onServiceConnected(ComponentName className,
			IBinder obj) {
		mService = IMediaPlaybackService.Stub.asInterface(obj);
		// If the service is already playing when it connects, the button shows the playing icon.
		if (imgBtnPlay != null) {
			try {
				if(mService.isPlaying()){
					imgBtnPlay.setImageResource(R.drawable.ic_action);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName classname) {
		// Losing the service closes the whole host activity, not only this fragment.
		getActivity().finish();
	}
}
