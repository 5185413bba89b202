/*
 * Declares recording and playback control, both as boolean toggles and as separate start and stop
 * methods.
 */
package com.renvinia.android.manager;

public interface IMediaManager {

    public void onRecord(boolean start);

    public void onPlay(boolean start);

    void startPlaying();

    void stopPlaying();

    void startRecording();

    void stopRecording();

}
