package com.lorvevo.app.kge.lorvaro.activity;

import callback.SimpleCallback;
import check.RecordItem;

/**
 * Holds values fixed at construction and adds no behaviour of its own beyond storing them.
 */
public class ChorusDetailsCallback implements SimpleCallback {
    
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
