/*
 * Click handler on a row's tv5 that asks the adapter's current listener to show the delete
 * confirmation for the row's item; with no listener set, the click does nothing.
 */
package com.daldatia.page.selrovex.chorus.detail;

import android.view.View;

import app.chorus.SongInfo2;

public class DeleteClickListener implements View.OnClickListener {

    public final ChorusDetailAdapter adapter;
    public final SongInfo2 item;

    public DeleteClickListener(ChorusDetailAdapter adapter, SongInfo2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ChorusDetailAdapter.ChorusActionListener listener = (ChorusDetailAdapter.ChorusActionListener)adapter.listener;
        if (listener != null) {
            listener.showConfirmDialog(item);
        }
    }
}
