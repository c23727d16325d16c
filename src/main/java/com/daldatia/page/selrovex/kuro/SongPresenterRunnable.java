package com.daldatia.page.selrovex.kuro;

import check.RecordData;

/**
 * Plays a local record once the read permission has been asked: the presenter prepares the
 * record's play info, and the page's showSongGroups starts the player with it.
 */
public final class SongPresenterRunnable implements Runnable {
    public final KuroSongFragment fragment;
    public final RecordData record;

    public SongPresenterRunnable(KuroSongFragment fragment, RecordData record) {
        this.fragment = fragment;
        this.record = record;
    }

    @Override
    public void run() {
        fragment.showItemInfo(record);
    }
}
