/*
 * Reacts to each new total duration from the preview view model. It shows the value, formatted by
 * Utils.formatDuration, in the total-time label and makes it the seek bar's maximum, so the
 * positions that ProgressObserver sets fall inside that range.
 */
package com.daldatia.page.kuro.karaoke.normal.playback.mv.preview;

import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import com.lorvevo.app.kge.R;

import app.audio3.Utils;

import ui.holder.ViewHolderImpl;

public class DurationObserver implements Observer<Integer> {
    public final PreviewActivity activity;

    public DurationObserver(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer duration) {
        // A null value changes nothing.
        if (duration != null) {
            int intValue = duration.intValue();
            this.activity.viewDelegate.setText(R.id.mv_preview_tv2, Utils.formatDuration(intValue));
            ViewHolderImpl holder = this.activity.viewDelegate;
            int duration2 = duration.intValue();
            View view = holder.findViewById(R.id.mv_preview_sb1);
            // The maximum is set only when the view found is a ProgressBar; otherwise only the
            // label changes.
            if (view instanceof ProgressBar) {
                ((ProgressBar) view).setMax(duration2);
            }
        }
    }
}
