package com.lorvevo.app.kge.lorvaro.activity;

import chorus.ChorusPriorityDialog;
import check.RecordItem;

/**
 * The priority dialog's answer (PriorityDialog): the page, the chorus's priority and id, and the
 * chorus, with which the dialog starts the page's SetPriorityTask.
 */
public class ChorusDetailsCallback implements ChorusPriorityDialog.OnPriorityListener {
    
    public final ChorusDetailsActivity activity;
    public final RecordItem listener;
    public final String name;
    public final int index;

    public ChorusDetailsCallback(ChorusDetailsActivity a, int index, String name, RecordItem listener) {
        activity = a;
        this.index = index;
        this.name = name;
        this.listener = listener;
    }
}
