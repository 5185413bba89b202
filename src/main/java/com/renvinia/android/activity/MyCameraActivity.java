/*
 * Two buttons each start an activity for a result, tagged with its own request code.
 * onActivityResult then uses that code to pick how the returned Intent becomes a bitmap for the
 * image view. Results other than RESULT_OK, and unknown codes, leave the image unchanged.
 */
package com.renvinia.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.renvinia.android.R;
import com.renvinia.android.intent.AppIntents;
import com.renvinia.android.utils.BitMapUtils;

public class MyCameraActivity extends Activity {

	/**
	 * The two request codes must differ, as they are the only way onActivityResult can tell a
	 * camera result from a picked image.
	 */
	private static final int CAMERA_REQUEST = 100;
	private static final int PICK_IMAGE_REQUEST = 200;
	private ImageView imageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_camera);

		this.imageView = (ImageView) this.findViewById(R.id.imageView1);
		Button photoButton = (Button) this.findViewById(R.id.button1);
		photoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takeImage();
			}
		});
		Button pickButton = (Button) this.findViewById(R.id.button2);
		pickButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickUpImage();
			}
		});
	}
	
	private void takeImage(){
		// A new AppIntents is built per click with the application context; its cameraIntent() is
		// the launched intent.
		AppIntents imageIntent = new AppIntents(this.getApplicationContext());		
		startActivityForResult(imageIntent.cameraIntent(), CAMERA_REQUEST);
	}
	
	private void pickUpImage(){
		AppIntents imageIntent = new AppIntents(this.getApplicationContext());		
		startActivityForResult(imageIntent.pickUpImage(), PICK_IMAGE_REQUEST);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result skips the switch, so the last image stays shown.
		if (resultCode == RESULT_OK) {
			BitMapUtils bitMapUtils = new BitMapUtils(this.getApplicationContext());
			switch (requestCode) {
			case CAMERA_REQUEST:
				// A camera result is read from the returned Intent by intentToBitmap.
				this.imageView.setImageBitmap(bitMapUtils.intentToBitmap(data));
				break;
			case PICK_IMAGE_REQUEST:
				// A picked image goes through getBitMapFromURI instead.
				this.imageView.setImageBitmap(bitMapUtils.getBitMapFromURI(data));
				break;
			}
		}
	}
}
