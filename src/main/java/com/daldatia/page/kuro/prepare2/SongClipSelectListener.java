/*
 * Index callback that, for index 1 only, starts a SongClip download for the fragment's song and
 * increments the fragment's retryCount.
 */
package com.daldatia.page.kuro.prepare2;

import app.callback.IndexCallback;

import com.daldatia.page.kuro.prepare2.content.songclip.SongClip;

public class SongClipSelectListener implements IndexCallback {
    public final PrepareSongFragment fragment;

    public SongClipSelectListener(PrepareSongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndex(int index) {
        if (index != 1) {
            return;
        }
        SongClip.Manager.download(fragment.song);
        // Counted after each download request started from this callback.
        fragment.retryCount++;
    }
}
