/*
 * Subclasses share one recorder and one player through this base. onRecord(true) builds a fresh
 * recorder, starts it and keeps its audio path in filePath; onPlay(true) then builds a player for
 * that path. onPause releases both, so a paused fragment holds no audio resources.
 */
package com.renvinia.android.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.renvinia.android.manager.AudioPlayerManager;
import com.renvinia.android.manager.AudioRecordManager;

public abstract class AbstractFragmMedia extends Fragment  {
	
	private AudioPlayerManager audioPlayerManager = null;
	AudioRecordManager audioManager = null;
	/**
	 * Set only by onRecord(true), so playback uses the path of the latest recording.
	 */
	protected String filePath = null;
	
	@Override
	public void onPause() {
		super.onPause();
		if (audioManager != null) {
			audioManager.release();
		}
		if (audioPlayerManager != null) {
			audioPlayerManager.release();
			// Cleared so a later stopPlaying call finds no player and does nothing.
			audioPlayerManager = null;
		}
	}
	
	protected void onRecord(boolean start) {
		if (start) {
			startRecording();

			// Read after startRecording, once the new recorder exists.
			filePath = audioManager.getFileAudioPath();
		} else {
			stopRecording();
		}
	}

	protected void onPlay(boolean start) {
		if (start) {
			startPlaying();
		} else {
			stopPlaying();
		}
	}

	private void startPlaying() {
		audioPlayerManager = new AudioPlayerManager();
		audioPlayerManager.startPlaying(filePath);

	}

	private void stopPlaying() {
		// Stopping before any start, or after onPause, is a no-op.
		if (audioPlayerManager != null) {
			audioPlayerManager.stopPlaying();
		}
	}

	private void startRecording() {
		audioManager = new AudioRecordManager();
		audioManager.startRecording();
	}

	private void stopRecording() {
		if (audioManager != null) {
			audioManager.stopRecording();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
