/*
 * Marks the play/pause button selected for any non-zero playing state and unselected for zero,
 * ignoring null; PreviewActivity.onClick reads that flag to choose between pause and play.
 */
package com.daldatia.page.kuro.karaoke.normal.playback.mv.preview;

import androidx.lifecycle.Observer;

import com.lorvevo.app.kge.R;

public class PlayingObserver implements Observer<Integer> {
    public final PreviewActivity activity;

    public PlayingObserver(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer integer) {
        if (integer != null) {
            this.activity.viewDelegate.setSelected(R.id.mv_preview_iv1, integer.intValue() != 0);
        }
    }
}
