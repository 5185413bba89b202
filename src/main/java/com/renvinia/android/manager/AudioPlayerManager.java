/*
 * Holds at most one MediaPlayer for a local file. Every start first releases the held player, so
 * starting again replays from the beginning, and stopping is just a release.
 */
package com.renvinia.android.manager;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class AudioPlayerManager {
	private static final String LOG_TAG = AudioPlayerManager.class.getCanonicalName();
	private MediaPlayer mPlayer = null;

	/**
	 * Plays the file from its start; a file already playing is stopped first. A null path, as
	 * before any recording, plays nothing.
	 */
	public void startPlaying(String path) {
		release();
		if (path == null) {
			return;
		}
		// A fresh player each time, because the held one was released above and cannot be reused.
		mPlayer = new MediaPlayer();
		try {
			mPlayer.setDataSource(path);
			mPlayer.prepare();
			mPlayer.start();
		} catch (IOException e) {
			Log.e(LOG_TAG, "prepare() failed " + e.toString());
		}
	}

	public void stopPlaying() {
		release();
	}

	/**
	 * Does nothing when no player is held.
	 */
	public void release() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}
}
