/*
 * Collects audio recordings, camera photos and gallery images as a list of attachments and mails
 * them with the typed message through MailTask. Buttons are wired in iniObjects. Recording and
 * playback go to the inherited onRecord and onPlay, each driven by a toggle flag. Camera and
 * gallery results arrive in onActivityResult, become file paths and are appended by
 * addReporteroFileItem. Every change to lstReporteroFileVo (add, remove by the adapter's
 * onclickEliminar, reset by mailSent) is followed by listView(), which rebuilds the adapter from a
 * fresh array of the list.
 */
package com.renvinia.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.renvinia.android.R;
import com.renvinia.android.config.EmailConfig;
import com.renvinia.android.fragment.adapter.ListViewFileArrayAdapter;
import com.renvinia.android.intent.AppIntents;
import com.renvinia.android.task.MailTask;
import com.renvinia.android.utils.BitMapUtils;
import com.renvinia.android.utils.StreamUtils;
import com.renvinia.android.vo.ReporteroFileVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both callbacks, so MailTask can report a sent mail and the row adapter can report a
 * delete press back to this fragment.
 */
@SuppressLint("NewApi")
public class FragmReportero extends AbstractFragmMedia implements MailTask.INotifyMail,
		ListViewFileArrayAdapter.IBtnPress {

	final static String TAG = FragmReportero.class.getCanonicalName();

	/**
	 * Request codes only need to differ from each other, so onActivityResult can tell a camera
	 * result from a gallery pick.
	 */
	private static final int CAMERA_REQUEST = 100;
	private static final int PICK_IMAGE_REQUEST = 200;

	/**
	 * Each flag being true means the next click starts; it is flipped after every click.
	 */
	boolean mStartPlaying = true;
	boolean mStartRecording = true;

	// ImageBtns
	ImageButton imgBtnAudioRecord = null;
	ImageButton imgBtnPlay = null;
	ImageButton imgBtnTakePic = null;
	ImageButton imgBtnPickupPic = null;
	ImageButton imgBtnSendMail = null;
	EditText editTxtMsg = null;
	ProgressDialog pdialog = null;
	/**
	 * Set at the end of onCreateView and passed to MailTask, which calls mailSent on it; inside
	 * the anonymous listener, this is the listener and not the fragment.
	 */
	FragmReportero instance = null;

	// View
	View rootView;
	ListView listView;

	// List
	List<ReporteroFileVO> lstReporteroFileVo;
	Context context;

	public FragmReportero() {
	}
	
	public FragmReportero(Context context) {
		this.context=context;
	}

	View.OnClickListener onClickRecordBtn = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onClickRecordBtn();
		}
	};

	View.OnClickListener onClickPlayBtn = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onClickPlayBtn();
		}
	};

	View.OnClickListener onClickTakePic = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			takeImage();
		}
	};

	View.OnClickListener onClickPickupPic = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			pickUpImage();
		}
	};

	View.OnClickListener onClickSendMail = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Sends only when the trimmed message is non-blank or at least one file is listed; a
			// message of "  " with an empty list does nothing.
			if (!editTxtMsg.getText().toString().trim().equals("") || 
					!lstReporteroFileVo.isEmpty()) {
				// Kept in a field so mailSent can dismiss it when the task reports back.
				pdialog = ProgressDialog.show(getActivity(), "",
						"Sending Mail...", true);
				String[] files = listToString();
				MailTask mt = new MailTask(EmailConfig.SUBJECT_TEXT,
						editTxtMsg.getText().toString(), files, instance);
				mt.execute();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A fragment that the system recreates through the empty constructor gets its context here.
		if (context == null) {
			context = getActivity().getApplicationContext();
		}
		rootView = inflater.inflate(R.layout.fragment_reportero, container,
				false);
		listView = (ListView) rootView.findViewById(R.id.listview);
		iniObjects();
		listView();
		instance = this;
		return rootView;
	}

	private void listView() {
		// Snapshot of the list, so an adapter position equals the list index that onclickEliminar
		// later removes.
		ReporteroFileVO[] array = new ReporteroFileVO[lstReporteroFileVo.size()];
		lstReporteroFileVo.toArray(array);

		ListViewFileArrayAdapter adapter = new ListViewFileArrayAdapter(
				getActivity(), array,this);
		listView.setAdapter(adapter);
	}

	private void iniObjects() {
		// The list is only created when null, so items added earlier are kept, and shown again by
		// onCreateView, when the view is inflated again.
		if (lstReporteroFileVo == null) {
			lstReporteroFileVo = new ArrayList<ReporteroFileVO>();
		}
		imgBtnAudioRecord = (ImageButton) rootView
				.findViewById(R.id.btnGrabarAudio);
		imgBtnAudioRecord.setOnClickListener(onClickRecordBtn);

		imgBtnPlay = (ImageButton) rootView.findViewById(R.id.btnPlay);
		imgBtnPlay.setOnClickListener(onClickPlayBtn);

		imgBtnTakePic = (ImageButton) rootView.findViewById(R.id.btnTakePic);
		imgBtnTakePic.setOnClickListener(onClickTakePic);

		imgBtnPickupPic = (ImageButton) rootView.findViewById(R.id.btnPickupImg);
		imgBtnPickupPic.setOnClickListener(onClickPickupPic);

		imgBtnSendMail = (ImageButton) rootView.findViewById(R.id.btnSendMail);
		imgBtnSendMail.setOnClickListener(onClickSendMail);

		editTxtMsg = (EditText) rootView.findViewById(R.id.editTxtMsg);
	}

	/**
	 * Adds a file to the list and refreshes the list view.
	 * 
	 * @param imagePath
	 * @param typeFile
	 */
	private void addReporteroFileItem(String imagePath, ReporteroFileVO.ENUM_TYPE_FILE typeFile) {
		// A null or blank path, such as a camera image that could not be saved, adds no row.
		if (imagePath == null || imagePath.trim().equals("")) {
			return;
		}
		lstReporteroFileVo.add(new ReporteroFileVO(imagePath, "", typeFile));
		listView();
	}

	/**
	 * Returns the file paths in list order, or null when the message is blank and the list is
	 * empty. The send click checks the same condition first, so it never gets null there. A
	 * message with no files gives an empty array.
	 */
	private String[] listToString() {
		String[] strArr = null;
		if (!editTxtMsg.getText().toString().trim().equals("") || 
				!lstReporteroFileVo.isEmpty()) {
			strArr = new String[lstReporteroFileVo.size()];
			int cont = 0;
			for (ReporteroFileVO l : lstReporteroFileVo) {
				strArr[cont] = l.getFilePath();
				cont++;
			}
		}
		return strArr;
	}

	/**
	 * The microphone icon means the next click starts recording; the stop icon is shown while
	 * recording.
	 */
	private void changeIconBtnAudioRecord() {
		imgBtnAudioRecord
				.setImageResource(mStartRecording ? R.drawable.ic_pc_microphone_32
						: R.drawable.ic_pc_stop_32);
	}

	/**
	 * The flag is read before it flips. First click: onRecord(true) starts, the flag becomes false
	 * and the stop icon shows. Second click: onRecord(false) stops, the recorded filePath is added
	 * as AUDIO, and the flag returns to true.
	 */
	private void onClickRecordBtn() {
		onRecord(mStartRecording);
		if (!mStartRecording) {
			addReporteroFileItem(filePath, ReporteroFileVO.ENUM_TYPE_FILE.AUDIO);
		}
		mStartRecording = !mStartRecording;
		changeIconBtnAudioRecord();
	}

	/**
	 * Same toggle as recording, but with no icon change and no list entry.
	 */
	public void onClickPlayBtn() {
		onPlay(mStartPlaying);
		mStartPlaying = !mStartPlaying;
	}

	private void takeImage() {
		AppIntents imageIntent = new AppIntents(context);
		startActivityForResult(imageIntent.cameraIntent(), CAMERA_REQUEST);
	}

	private void pickUpImage() {
		AppIntents imageIntent = new AppIntents(context);
		startActivityForResult(imageIntent.pickUpImage(), PICK_IMAGE_REQUEST);
	}

	/**
	 * Camera and gallery results.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results are ignored. An exception while reading the result is logged and no
		// item is added.
		if (resultCode == Activity.RESULT_OK) {
			try {
				BitMapUtils bitMapUtils = new BitMapUtils(context);
				switch (requestCode) {
				case CAMERA_REQUEST:
					StreamUtils streamUtils = new StreamUtils(context);
					// The camera returns a bitmap in the intent, so it is saved to a file to get a
					// path for the list.
					String filePathImgTake = streamUtils.saveBitmap(bitMapUtils
							.intentToBitmap(data));
					addReporteroFileItem(filePathImgTake, ReporteroFileVO.ENUM_TYPE_FILE.IMAGE);
					break;
				case PICK_IMAGE_REQUEST:
					String filePathImgPickup = bitMapUtils.getFilePath(data);
					addReporteroFileItem(filePathImgPickup, ReporteroFileVO.ENUM_TYPE_FILE.IMAGE);
					break;

				default:
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
		}
	}
	
	@Override
	public void mailSent() {
		editTxtMsg.setText("");
		// A new list replaces the old one, and listView reads the field, so the rebuilt adapter
		// shows no rows.
		lstReporteroFileVo = new ArrayList<ReporteroFileVO>();
		listView();
		pdialog.dismiss();
		Toast.makeText(getActivity().getApplicationContext(),
				"Message sent", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onclickEliminar(int item) {
		// item is the row position from the delete button's tag, which matches the list index
		// because the adapter was built from this list.
		lstReporteroFileVo.remove(item);
		listView();
	}

	/**
	 * Audio playback is started by the adapter itself, so nothing happens here.
	 */
	@Override
	public void onclickReproducir(int item) {
	}
}
