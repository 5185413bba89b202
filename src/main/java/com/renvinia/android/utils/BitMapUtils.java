/*
 * Turns activity results from the camera or an image picker into bitmaps or file paths, using the
 * context given at construction for its content resolver.
 */
package com.renvinia.android.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class BitMapUtils {
	private static final String TAG = BitMapUtils.class.getCanonicalName();
	Context context;

	public BitMapUtils(Context context) {
		this.context = context;
	}

	/**
	 * The thumbnail that the camera returns in the result's "data" extra.
	 */
	public Bitmap intentToBitmap(Intent data) {
		return (Bitmap) data.getExtras().get("data");
	}

	/**
	 * The file path of a picked image: the media store's DATA column, or the path of a URI that
	 * no provider answers for (such as a file:// URI).
	 */
	public String getFilePath(Intent data) {
		Uri uri = data.getData();
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return uri.getPath();
		}
		// A found row's first column is the path, and a query that finds no row gives null. The
		// cursor is closed in every case through finally.
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	public Bitmap getBitMapFromPath(String path) {
		// decodeFile gives null when the file is missing or is not a decodable image.
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * The image at the result's data URI, or null when it cannot be opened.
	 */
	public Bitmap getBitMapFromURI(Intent data) {
		// The stream is closed by try-with-resources. A missing file surfaces as
		// FileNotFoundException, which is an IOException, so it also ends in null.
		try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			Log.e(TAG, e.toString());
			return null;
		}
	}
}
