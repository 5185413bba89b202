/*
 * Downloads a URL's response body as text on a background thread and delivers it as the task
 * result.
 */
package com.renvinia.android.task;

import android.os.AsyncTask;

import com.renvinia.android.utils.ConnectionUtil;

public class JsonServicesTask extends AsyncTask<String, Void, String> {

	
	public JsonServicesTask() {
		
	}
	
	@Override
	protected String doInBackground(String... urls) {
		ConnectionUtil connectionUtil = new ConnectionUtil();
		// Only the first URL passed to execute is used.
		return connectionUtil.getStream(urls[0]);
	}

}
