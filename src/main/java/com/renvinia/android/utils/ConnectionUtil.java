/*
 * Opens an HTTP connection to a URL string and reads the whole response body into one string; a
 * malformed URL, a connection that cannot be opened, or a failed read all yield null.
 */
package com.renvinia.android.utils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ConnectionUtil {

	public String getStream(String u) {
		URL url = null;
		String strJsonReturn = null;
		try {

			url = new URL(u);

		} catch (MalformedURLException e) {
			e.printStackTrace();
			return strJsonReturn;
		}

		HttpURLConnection urlConnection = null;
		try {
			urlConnection = (HttpURLConnection) url.openConnection();
		} catch (IOException e1) {
			e1.printStackTrace();
			return strJsonReturn;
		}
		try {
			InputStream in = new BufferedInputStream(
					urlConnection.getInputStream());
			StreamUtils streamUtils = new StreamUtils();
			// Line breaks are dropped while reading, so a multi-line body comes back joined into a
			// single line.
			strJsonReturn = streamUtils.inputStreamToString(in);

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// errors are ignored; the connection is still released below
		}
		urlConnection.disconnect();
		return strJsonReturn;

	}
}
