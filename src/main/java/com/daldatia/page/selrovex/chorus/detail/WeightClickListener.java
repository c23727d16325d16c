/*
 * Click handler on a row's priority text (tv7) that asks the adapter's listener to show the weight
 * dialog for the row's item; a null listener means nothing happens.
 */
package com.daldatia.page.selrovex.chorus.detail;

import android.view.View;

import app.chorus.SongInfo2;

public class WeightClickListener implements View.OnClickListener {

    public final ChorusDetailAdapter adapter;
    public final SongInfo2 item;

    public WeightClickListener(ChorusDetailAdapter adapter, SongInfo2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ChorusDetailAdapter.ChorusActionListener listener = (ChorusDetailAdapter.ChorusActionListener)adapter.listener;
        if (listener != null) {
            listener.showWeightDialog(item);
        }
    }
}
