/*
 * Checks the camera screen under Robolectric in one ordered pass: button1 must start an
 * image-capture intent and button2 a pick intent, and the shadow activity then delivers a result
 * to each. A camera result's "data" bitmap must be shown as the very same object. A picked file
 * URI must turn into a different bitmap. A cancelled camera result must leave that picked bitmap
 * in place, so each step checks against what the step before it left in imageView1.
 */
package com.renvinia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.renvinia.android.activity.MyCameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyCameraActivityTest {

	@Test
	public void showsTakenAndPickedImagesAndIgnoresCancel() throws Exception {
		MyCameraActivity activity = Robolectric.buildActivity(MyCameraActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		ImageView imageView = (ImageView) activity.findViewById(R.id.imageView1);

		activity.findViewById(R.id.button1).performClick();
		Intent camera = shadow.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// receiveResult hands this intent back to the activity as the result of the request it
		// started, with RESULT_OK and the bitmap under the "data" extra.
		shadow.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertSame(photo, ((BitmapDrawable) imageView.getDrawable()).getBitmap());

		// A real PNG file is written first, so the URI sent back with the pick result points at
		// image data that can be read and decoded.
		File file = new File(activity.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG,
					100, out);
		}
		activity.findViewById(R.id.button2).performClick();
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		Bitmap picked = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
		assertNotNull(picked);
		assertNotSame(photo, picked);

		// The cancelled result carries null data, and the view must still hold the picked bitmap
		// afterwards.
		activity.findViewById(R.id.button1).performClick();
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
		assertSame(picked, ((BitmapDrawable) imageView.getDrawable()).getBitmap());
	}
}
