/*
 * Fetches an image off the main thread. Only the first URL is read, its stream is closed by
 * try-with-resources, and any exception becomes a null result.
 */
package com.renvinia.android.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the first URL and decodes it; null when the download or decoding fails.
 */
public class LoadImageTask extends AsyncTask<String, Void, Bitmap> {

	@Override
	protected Bitmap doInBackground(String... urls) {
		try (InputStream in = new URL(urls[0]).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		}
	}
}
