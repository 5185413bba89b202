/*
 * Shows advertisers from a fixed AnuncioVO array: company name, web address, phone and an image
 * per row. The address text and its icon share onClickIconURL, and the phone text and its icon
 * share onClickIconTel. Each view carries its value in its tag, so one listener serves every row.
 * A click builds a web or call intent with AppIntents and starts it from the adapter's context.
 */
package com.renvinia.android.fragment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.renvinia.android.utils.BitMapUtils;
import com.renvinia.android.vo.AnuncioVO;

public class LstViewAnuncianteArrAdapter extends ArrayAdapter<AnuncioVO> {

	private final Context context;
	private final AnuncioVO[] values;
	AudioPlayerManager audioPlayer;
	Button[] arrayBtns;

	public LstViewAnuncianteArrAdapter(Context context, AnuncioVO[] values) {
		// getView inflates list_view_anunciante itself, so rows do not use the layout passed here.
		super(context, R.layout.list_view_file, values);
		this.context = context;
		this.values = values;
		audioPlayer = new AudioPlayerManager();
		arrayBtns = new Button[values.length];
	}

	View.OnClickListener onClickIconURL = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the getDireccion value set in getView.
			String url = (String) v.getTag();
			AppIntents appIntents = new AppIntents(context);
			context.startActivity(appIntents.webIntent(url));

		}
	};

	View.OnClickListener onClickIconTel = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the getTelefono value set in getView.
			String tel = (String) v.getTag();
			AppIntents appIntents = new AppIntents(context);
			context.startActivity(appIntents.callIntent(tel));
		}
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.list_view_anunciante, parent,
				false);

		// Anunciante
		TextView txtAnunciante = (TextView) rowView
				.findViewById(R.id.txtAnunciante);
		txtAnunciante.setText(values[position].getEmpresa());

		// Sitio web
		TextView txtURL = (TextView) rowView
				.findViewById(R.id.txtSitioWebAnunciante);
		txtURL.setText(values[position].getDireccion());
		// Text and tag come from the same getter, so the link opened is the one displayed.
		txtURL.setTag(values[position].getDireccion());
		txtURL.setOnClickListener(onClickIconURL);

		// Telefono
		TextView txtTel = (TextView) rowView.findViewById(R.id.txtTelAnunciante);
		txtTel.setText(values[position].getTelefono());
		txtTel.setTag(values[position].getTelefono());
		txtTel.setOnClickListener(onClickIconTel);

		// ICONs
		ImageView imgViewUrl = (ImageView) rowView
				.findViewById(R.id.iconUrl);
		imgViewUrl.setTag(values[position].getDireccion());
		imgViewUrl.setOnClickListener(onClickIconURL);

		ImageView imgViewTel = (ImageView) rowView
				.findViewById(R.id.iconTelefono);
		imgViewTel.setTag(values[position].getTelefono());
		imgViewTel.setOnClickListener(onClickIconTel);
		
		ImageView imgViewAnuncio = (ImageView) rowView
				.findViewById(R.id.iconAnunciante);
		// The image is loaded from the path in getImgUrl.
		setImage(imgViewAnuncio, values[position].getImgUrl());

		return rowView;
	}

	private void setImage(ImageView imageView, String imageFilePath) {
		// A null or blank path leaves the layout's default image. Rows are never reused, so no old
		// image carries over.
		if (imageFilePath == null || imageFilePath.trim().equals("")) {
			return;
		}
		BitMapUtils bitMapUtils = new BitMapUtils(context);
		Bitmap bm = bitMapUtils.getBitMapFromPath(imageFilePath);
		imageView.setImageBitmap(bm);
	}
}
