/*
 * Runs on the UI thread after MvView.onTimeChanged posts it with the video's size. It stores that
 * size on the view, refits the video to the view's current size, refreshes the duration label and
 * the mv_iv4 selected state from isPlaying, and makes the view visible. It does nothing while the
 * view's viewBinder is null.
 */
package com.daldatia.page.onlineplayer;

import android.graphics.Color;
import android.view.View;

import com.lorvevo.app.kge.R;

public class LayoutRunnable implements Runnable {
    public final MvView owner;
    public final int videoWidth;
    public final int videoHeight;

    public LayoutRunnable(final MvView owner, final int videoWidth, final int videoHeight) {
        this.owner = owner;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    @Override
    public void run() {
        synchronized (this) {
            if (null != owner.viewBinder) {
                owner.setBackgroundColor(Color.BLACK);
                owner.updateVideoLayout(
                        owner.videoWidth = videoWidth,
                        owner.videoHeight = videoHeight,
                        owner.getWidth(),
                        owner.getHeight()
                );
                MvView.updateDuration(owner);
                owner.viewBinder.setSelected(R.id.mv_iv4, owner.playerDelegate.isPlaying());
                owner.setVisibility(View.VISIBLE);
            }
        }
    }
}
