/*
 * Exposes one long-lived MediaPlayer through an IMediaPlaybackService binder. open looks up the
 * URI stored in MusicUtils under list[position], prepares it in the background and starts it from
 * onPrepared, while isPlaying reports the player's state. The player lives as long as the service
 * and is released in onDestroy.
 */
package com.renvinia.android.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;

/**
 * Plays the URIs that MusicUtils stored, one at a time, with a MediaPlayer.
 */
public class MediaPlaybackService extends Service {

	private static final String TAG = MediaPlaybackService.class.getCanonicalName();
	private final MediaPlayer player = new MediaPlayer();

	private final IMediaPlaybackService.Stub binder = new IMediaPlaybackService.Stub() {
		@Override
		public void open(long[] list, int position) {
			// reset returns the reused player to its idle state, the only state in which
			// setDataSource is allowed, so a second open replaces the current stream.
			player.reset();
			try {
				player.setDataSource(MusicUtils.getUri(list[position]));
				player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						mp.start();
					}
				});
				player.prepareAsync();
			} catch (IOException e) {
				Log.e(TAG, e.toString());
			}
		}

		@Override
		public boolean isPlaying() {
			return player.isPlaying();
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		player.release();
		super.onDestroy();
	}
}
