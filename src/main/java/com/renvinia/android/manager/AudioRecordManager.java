/*
 * Records microphone audio to a 3GP file in external storage, with its name fixed at construction
 * from the current time in milliseconds. startRecording sets up and starts a new MediaRecorder,
 * and stopRecording or release frees it. getFileAudioPath returns that path, or null once
 * prepare() has failed.
 */
package com.renvinia.android.manager;

import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.IOException;

public class AudioRecordManager {
	private static final String LOG_TAG = AudioRecordManager.class.getCanonicalName();
	private String fileAudioPath = null;
	private MediaRecorder mRecorder = null;

	public AudioRecordManager() {
		
		fileAudioPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		// A time of 42 milliseconds would give the path "<storage>/42.3gp".
		fileAudioPath = fileAudioPath + "/"
				+ System.currentTimeMillis() + ".3gp";
	}

	public void startRecording() {
		mRecorder = new MediaRecorder();
		// MediaRecorder needs the source set before the output format, and the format before the
		// file and encoder; other orders make these calls throw IllegalStateException.
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mRecorder.setOutputFile(fileAudioPath);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

		try {
			mRecorder.prepare();
		} catch (IOException e) {
			Log.e(LOG_TAG, "@@@@@prepare() failed " + e.toString());
			// Nothing is recorded: the recorder is let go and no file path is given out.
			release();
			fileAudioPath = null;
			return;
		}

		mRecorder.start();
	}

	/**
	 * Does nothing when no recording runs, as after a failed prepare().
	 */
	public void stopRecording() {
		if (mRecorder == null) {
			return;
		}
		mRecorder.stop();
		mRecorder.release();
		mRecorder = null;
	}

	public void release() {
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
	}

	public String getFileAudioPath() {
		return fileAudioPath;
	}

}
