/*
 * Lists ContactoVO entries. Each row shows the contact's data, plus a label and icon chosen by
 * contact type, and a click on the row launches a matching intent. The type is matched twice, in
 * setDataOnList for display and in launchIntent for the action; both test the same five types, so
 * a new type has to be added to both. Each row's tag holds its ContactoVO, which the click
 * listener reads back.
 */
package com.renvinia.android.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvinia.android.R;
import com.renvinia.android.intent.AppIntents;
import com.renvinia.android.manager.AudioPlayerManager;
import com.renvinia.android.vo.ContactoVO;

public class LstViewContactoArrAdapter extends ArrayAdapter<ContactoVO> {

	private final Context context;
	private final ContactoVO[] values;
	AudioPlayerManager audioPlayer;
	Button[] arrayBtns;

	public LstViewContactoArrAdapter(Context context, ContactoVO[] values) {
		// getView inflates list_view_contacto itself, so rows do not use the layout passed here.
		super(context, R.layout.list_view_file, values);
		this.context = context;
		this.values = values;
		audioPlayer = new AudioPlayerManager();
		arrayBtns = new Button[values.length];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.list_view_contacto, parent,
				false);

		// Contacto
		TextView txtContacto = (TextView) rowView
				.findViewById(R.id.txtContacto);
		// The raw data value is shown, such as a number, an address or an account name.
		txtContacto.setText(values[position].getData());

		// Label Contacto
		TextView txtLabelContacto = (TextView) rowView
				.findViewById(R.id.txtLabelContacto);

		// Type of contact
		ImageView imgViewTypeC = (ImageView) rowView.findViewById(R.id.icon);
		setDataOnList(values[position], txtLabelContacto, imgViewTypeC);

		// The listener reads the ContactoVO back from the clicked view's tag rather than from
		// position.
		rowView.setTag(values[position]);
		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ContactoVO contactoVO = (ContactoVO) v.getTag();
				launchIntent(contactoVO);
			}
		});

		return rowView;
	}

	/**
	 * 
	 * @param contactoVO
	 * @param label
	 * @param imgTypeContact
	 */
	private void setDataOnList(ContactoVO contactoVO, TextView label,
			ImageView imgTypeContact) {
		// A type outside the five branches leaves the label and icon as the layout defines them.
		ContactoVO.ENUM_TYPE_CONTACTO type = contactoVO.getTypeContact();
		if (type == ContactoVO.ENUM_TYPE_CONTACTO.FB) {
			label.setText("FACEBOOK");
			imgTypeContact.setImageResource(R.drawable.ic_pc_fb);
		} else if (type == ContactoVO.ENUM_TYPE_CONTACTO.TWITTER) {
			label.setText("TWITTER");
			imgTypeContact.setImageResource(R.drawable.ic_pc_tw);
		} else if (type == ContactoVO.ENUM_TYPE_CONTACTO.WHATSUP) {
			label.setText("WHATSAPP");
			imgTypeContact.setImageResource(R.drawable.ic_pc_whatup);
		} else if (type == ContactoVO.ENUM_TYPE_CONTACTO.MAIL) {
			label.setText("CORREO ELECTRONICO");
			imgTypeContact.setImageResource(R.drawable.ic_pc_mail);
		} else if (type == ContactoVO.ENUM_TYPE_CONTACTO.GMAPS) {
			label.setText("DIRECCION");
			imgTypeContact.setImageResource(R.drawable.ic_pc_gmaps);
		}
	}

	/**
	 * 
	 * @param contactoVO
	 */
	private void launchIntent(ContactoVO contactoVO) {
		// Each type hands getData to its own AppIntents builder; WHATSUP uses callIntent with the
		// stored number.
		ContactoVO.ENUM_TYPE_CONTACTO type = contactoVO.getTypeContact();
		AppIntents appIntents = new AppIntents(context);
		Intent intent = null;
		if (type == ContactoVO.ENUM_TYPE_CONTACTO.FB) {
			intent = appIntents.facebookIntent(contactoVO.getData());
		} else if (type == ContactoVO.ENUM_TYPE_CONTACTO.TWITTER) {
			intent = appIntents.twitterIntent(contactoVO.getData());
		} else if (type == ContactoVO.ENUM_TYPE_CONTACTO.WHATSUP) {
			intent = appIntents.callIntent(contactoVO.getData());
		} else if (type == ContactoVO.ENUM_TYPE_CONTACTO.MAIL) {
			intent = appIntents.mailIntent(contactoVO.getData());
		} else if (type == ContactoVO.ENUM_TYPE_CONTACTO.GMAPS) {
			// data2 holds "latitude,longitude"
			String[] arrSplit = contactoVO.getData2().split(",",0);
			// For "19.43,-99.13", arrSplit[0] is "19.43" and arrSplit[1] is "-99.13". A value with
			// no comma gives a one-element array, and arrSplit[1] then throws
			// ArrayIndexOutOfBoundsException.
			intent = appIntents.googleMapIntent(arrSplit[0], arrSplit[1]);
		}
		context.startActivity(intent);

	}
}
