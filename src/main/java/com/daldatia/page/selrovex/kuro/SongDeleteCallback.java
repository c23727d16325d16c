package com.daldatia.page.selrovex.kuro;

import app.widget.LoadingDialog;

import check.RecordData;

/**
 * Cancel on the competition upload's loading dialog: the dialog closes and the record stays on
 * the page.
 */
public final class SongDeleteCallback implements LoadingDialog.CancelListener {
    public final KuroSongFragment fragment;
    public final LoadingDialog loading;
    public final RecordData record;

    public SongDeleteCallback(KuroSongFragment fragment, LoadingDialog loading, RecordData record) {
        this.fragment = fragment;
        this.loading = loading;
        this.record = record;
    }

    @Override
    public void onCancelClicked() {
        loading.dismiss();
    }
}
