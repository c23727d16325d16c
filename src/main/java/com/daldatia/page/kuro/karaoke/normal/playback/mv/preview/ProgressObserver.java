/*
 * Updates the elapsed-time label and the seek bar from each playback position in positionState.
 * During a drag, PreviewActivity.onProgressChanged shows the dragged value in their place.
 */
package com.daldatia.page.kuro.karaoke.normal.playback.mv.preview;

import androidx.lifecycle.Observer;

import com.lorvevo.app.kge.R;

import app.audio3.Utils;

public class ProgressObserver implements Observer<Integer> {
    public final PreviewActivity activity;

    public ProgressObserver(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer integer) {
        // Null values are dropped.
        if (integer != null) {
            int position = integer.intValue();
            PreviewActivity previewActivity = this.activity;
            // the seek bar is left alone while the user drags it
            if (!previewActivity.isTracking) {
                previewActivity.viewDelegate.setText(R.id.mv_preview_tv1, Utils.formatDuration(position));
                previewActivity.viewDelegate.setProgress2(R.id.mv_preview_sb1, position);
            }
        }
    }
}
