/*
 * Keeps a process-wide list of URIs whose indexes serve as ids for MediaPlaybackService, and wraps
 * binding to that service. bindToService returns a token holding the context and connection that
 * unbindFromService later needs, and a null token is ignored.
 */
package com.renvinia.android.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the URIs handed to the playback service and binds to it.
 */
public class MusicUtils {

	private static final List<String> uris = new ArrayList<>();

	public static class ServiceToken {
		Context context;
		ServiceConnection connection;

		ServiceToken(Context context, ServiceConnection connection) {
			this.context = context;
			this.connection = connection;
		}
	}

	/**
	 * Stores the URI and returns the id under which MediaPlaybackService finds it.
	 */
	public static synchronized long insert(Context context, String uri) {
		uris.add(uri);
		// The id is the new element's index: the first insert returns 0 and the second returns 1.
		// Ids are never reused, since nothing is removed from the list.
		return uris.size() - 1;
	}

	static synchronized String getUri(long id) {
		return uris.get((int) id);
	}

	public static ServiceToken bindToService(Activity activity, ServiceConnection connection) {
		// BIND_AUTO_CREATE starts the service if it is not running, and the connection receives
		// the binder once it is ready.
		activity.bindService(new Intent(activity, MediaPlaybackService.class), connection,
				Context.BIND_AUTO_CREATE);
		return new ServiceToken(activity, connection);
	}

	public static void unbindFromService(ServiceToken token) {
		if (token != null) {
			token.context.unbindService(token.connection);
		}
	}
}
