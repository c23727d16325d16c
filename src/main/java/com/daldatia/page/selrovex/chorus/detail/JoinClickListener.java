/*
 * Click handler on a row's tv6 that passes the row's item to joinChorus on the adapter's listener.
 * The listener is read at click time, and a null listener ignores the click.
 */
package com.daldatia.page.selrovex.chorus.detail;

import android.view.View;

import app.chorus.SongInfo2;

public class JoinClickListener implements View.OnClickListener {

    public final ChorusDetailAdapter adapter;
    public final SongInfo2 item;

    public JoinClickListener(ChorusDetailAdapter adapter, SongInfo2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ChorusDetailAdapter.ChorusActionListener listener = (ChorusDetailAdapter.ChorusActionListener)adapter.listener;
        if (listener != null) {
            listener.joinChorus(item);
        }
    }
}
