package com.renvinia.android.service;

interface IMediaPlaybackService {
    void open(in long[] list, int position);
    boolean isPlaying();
}
