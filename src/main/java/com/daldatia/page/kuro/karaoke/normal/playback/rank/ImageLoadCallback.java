/*
 * Receives the result of one head-image load and puts the picture into the share layout's avatar
 * slot that its index selects. It then counts down the counter it shares with ImageLoadTask and
 * createShareImage, under their shared lock, so the thread waiting there can check again.
 */
package com.daldatia.page.kuro.karaoke.normal.playback.rank;

import android.graphics.drawable.Drawable;

import com.lorvevo.app.kge.R;

import app.audio3.Logger2;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoadCallback extends SimpleTarget<Drawable> {
    public final ImageLoadTask task;
    public final int index;

    public ImageLoadCallback(ImageLoadTask task, int index) {
        this.task = task;
        this.index = index;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Drawable drawable = (Drawable) resource;
        Logger2.logInfo(task.fragment.TAG, "onResourceReady: ");
        // Index 0 fills iv2 and any other index fills iv3, so with two URLs the first avatar lands
        // in iv2 and the second in iv3.
        task.holder.setImageDrawable2(0 == index ? R.id.share_sing_song_rank_iv2 : R.id.share_sing_song_rank_iv3, drawable);
        synchronized (task.lock) {
            task.counter[0]--;
            task.lock.notifyAll();
        }
    }

    /**
     * A failure counts down as well, so the waiter is never left waiting for an image that will
     * not arrive.
     */
    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        Logger2.logWarning(task.fragment.TAG, "onLoadFailed: ");
        synchronized (task.lock) {
            task.counter[0]--;
            task.lock.notifyAll();
        }
    }
}
