/*
 * Builds one row per ReporteroFileVO from a fixed array: a numbered label, an image preview or
 * microphone icon, a play button and a delete button. A delete press sends the row position
 * through IBtnPress to the owner, which rebuilds the whole adapter. A play press passes the row's
 * file path to this adapter's own AudioPlayerManager.
 */
package com.renvinia.android.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvinia.android.R;
import com.renvinia.android.manager.AudioPlayerManager;
import com.renvinia.android.utils.BitMapUtils;
import com.renvinia.android.vo.ReporteroFileVO;

public class ListViewFileArrayAdapter extends ArrayAdapter<ReporteroFileVO> {

	private final Context context;
	private final ReporteroFileVO[] values;
	IBtnPress iBtnPress = null;
	AudioPlayerManager audioPlayer;
	/**
	 * Holds the play button of each row by position; a row built again overwrites its slot.
	 */
	Button[] arrayBtns;

	public ListViewFileArrayAdapter(Context context, ReporteroFileVO[] values,
			IBtnPress iBtnPress) {
		super(context, R.layout.list_view_file, values);
		this.context = context;
		this.values = values;
		this.iBtnPress = iBtnPress;
		audioPlayer = new AudioPlayerManager();
		arrayBtns= new Button[values.length];
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the Integer position set in getView.
			iBtnPress.onclickEliminar((Integer) v.getTag());
		}
	};

	View.OnClickListener onClickListenerPlayer = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			BtnTags btnTags= (BtnTags)v.getTag();
			// Plays the path stored in the BtnTags that getView attached to this button.
			audioPlayer.startPlaying(btnTags.getPath());
		}
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Every call inflates a fresh row, so the tags and listeners below always belong to this
		// position.
		View rowView = inflater.inflate(R.layout.list_view_file, parent, false);
		TextView textView = (TextView) rowView.findViewById(R.id.label);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.icon);
		Button btnReproducir = (Button) rowView.findViewById(R.id.btnReproducir);
		btnReproducir.setTag(new BtnTags(values[position].getFilePath(),position));
		btnReproducir.setOnClickListener(onClickListenerPlayer);
		arrayBtns[position]=btnReproducir;
		Button btnEliminar = (Button) rowView.findViewById(R.id.btnEliminar);
		btnEliminar.setTag(position);
		btnEliminar.setOnClickListener(onClickListener);
		// The label is one-based: position 0 shows "Multimedia 1".
		textView.setText("Multimedia "+(position+1));

		String path = values[position].getFilePath();
		if (values[position].getTypeFile() == ReporteroFileVO.ENUM_TYPE_FILE.IMAGE) {
			setImageFromPath(imageView, path);
			// Image rows hide the play button; audio rows keep it and show the microphone icon
			// instead.
			btnReproducir.setVisibility(View.GONE);
		} else {
			imageView.setImageResource(R.drawable.ic_pc_microphone_100);
		}
		return rowView;
	}

	private void setImageFromPath(ImageView imageView, String path) {
		BitMapUtils bitMapUtils = new BitMapUtils(context);
		imageView.setImageBitmap(bitMapUtils
				.getBitMapFromPath(path));
	}

	public interface IBtnPress {
		public void onclickEliminar(int item);
		public void onclickReproducir(int item);
	}
	
	/**
	 * Tag for a play button, pairing the row's file path with its position.
	 */
	public class BtnTags{
		String path;
		int position;
		
		public BtnTags() {
		}
		
		public BtnTags(String path, int position) {
			this.path = path;
			this.position = position;
		}
		public String getPath() {
			return path;
		}
		public void setPath(String path) {
			this.path = path;
		}
		public int getPosition() {
			return position;
		}
		public void setPosition(int position) {
			this.position = position;
		}
	}
}
