package com.daldatia.page.selrovex.kuro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.dialog2.AlertDialogBuilder;
import check.RecordData;

/**
 * The share menu's "delete this recording" prompt: OK deletes the one record the way the song
 * book deletes its selection.
 */
public final class RecordDeleteListener extends AlertDialogBuilder.DialogListenerAdapter {
    public final KuroSongFragment fragment;
    public final RecordData record;

    public RecordDeleteListener(KuroSongFragment fragment, RecordData record) {
        this.fragment = fragment;
        this.record = record;
    }

    @Override
    public void onSecondButtonClick() {
        List<Object> items = new ArrayList<>();
        items.add(record);
        fragment.getPresenter().loadSelectedSongs(fragment.pageType, items, Collections.singleton(0));
    }
}
