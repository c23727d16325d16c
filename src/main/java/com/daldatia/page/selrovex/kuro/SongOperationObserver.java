package com.daldatia.page.selrovex.kuro;

import androidx.lifecycle.Observer;

import app.audio3.Toaster;
import app.chorus.Response;
import app.widget.LoadingDialog;

import check.RecordData;

/**
 * The result of a competition record's upload (page 60007): the loading dialog closes; on success
 * the record goes back to the caller, otherwise the server's message is shown.
 */
public final class SongOperationObserver implements Observer<Object> {
    public final KuroSongFragment fragment;
    public final LoadingDialog loading;
    public final RecordData record;

    public SongOperationObserver(KuroSongFragment fragment, LoadingDialog loading, RecordData record) {
        this.fragment = fragment;
        this.loading = loading;
        this.record = record;
    }

    @Override
    public void onChanged(Object result) {
        loading.dismiss();
        if (result instanceof Response && ((Response) result).isSuccess()) {
            fragment.finishWithResult(record);
        } else if (result instanceof Response) {
            Toaster.showError(fragment.requireContext(), ((Response) result).getMessage());
        }
    }
}
