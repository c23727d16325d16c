/*
 * Click handler on a row's chorus count text (tv4) that passes the row's item to startPartake on
 * the adapter's listener, read at click time; with no listener, nothing happens.
 */
package com.daldatia.page.selrovex.chorus.detail;

import android.view.View;

import app.chorus.SongInfo2;

public class PartakeClickListener implements View.OnClickListener {

    public final ChorusDetailAdapter adapter;
    public final SongInfo2 item;

    public PartakeClickListener(ChorusDetailAdapter adapter, SongInfo2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ChorusDetailAdapter.ChorusActionListener listener = (ChorusDetailAdapter.ChorusActionListener)adapter.listener;
        if (listener != null) {
            listener.startPartake(item);
        }
    }
}
