package com.lorvevo.app.kge.lorvaro.activity;

import android.view.View;

/**
 * The singer song list's back button: closes the screen.
 */
public class SingerSongListCloseListener implements View.OnClickListener {

    public final SingerSongListActivity activity;

    public SingerSongListCloseListener(SingerSongListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
