/*
 * Builds Android intents for camera capture, gallery image picking, map, social profile and web
 * views, phone calls and plain-text email. Each public method returns a new intent without
 * starting it, so the caller chooses how to launch it. The stored context is used only by the
 * private startIntent.
 */
package com.renvinia.android.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppIntents {

	Context context;

	public AppIntents(Context context) {
		this.context = context;
	}

	private Intent actionViewIntent(String url) {
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
				Uri.parse(url));
		return intent;
	}

	private void startIntent(Intent intent) {
		context.startActivity(intent);
	}

	public Intent cameraIntent() {
		Intent cameraIntent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		return cameraIntent;

	}

	public Intent pickUpImage() {
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		return photoPickerIntent;
	}

	public Intent googleMapIntent(String lat, String lon) {
		// Latitude and longitude go into the query text as given, so "12.5" and "-3.1" give
		// "geo:0,0?q=12.5,-3.1".
		String url = "geo:0,0?q=%s,%s";
		url = String.format(url, lat, lon);

		return actionViewIntent(url);
	}

	public Intent facebookIntent(String fbUserName) {
		return actionViewIntent("https://www.facebook.com/" + fbUserName);
	}

	public Intent twitterIntent(String twUserName) {
		return actionViewIntent("https://www.twitter.com/" + twUserName);
	}

	public Intent callIntent(String numero) {
		// ACTION_CALL places the call at once instead of only opening the dialer.
		Intent callIntent = new Intent(android.content.Intent.ACTION_CALL, Uri
				.parse("tel:" + numero));
		return callIntent;
	}

	public Intent webIntent(String url) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(url));
		return browserIntent;
	}

	public Intent mailIntent(String mail) {
		final Intent emailIntent = new Intent(
				android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		// EXTRA_EMAIL takes an array of addresses, so the single address is wrapped in one.
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { mail });
		return emailIntent;
	}

}
