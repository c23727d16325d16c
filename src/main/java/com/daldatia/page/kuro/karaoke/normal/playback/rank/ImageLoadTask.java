/*
 * Starts one image request per URL, all from this Runnable, which createShareImage hands to
 * runOnMainThread. Each request's result goes to an ImageLoadCallback that shares this task's
 * lock, counter and holder. The counter must start at imageUrls.length for the waiter to finish.
 */
package com.daldatia.page.kuro.karaoke.normal.playback.rank;

import app.audio3.ImageLoader;
import ui.holder.ViewHolder;

import image.ImageOptions;

public class ImageLoadTask implements Runnable {
    public final SingSongRankFragment fragment;
    public final String[] imageUrls;
    public final Object lock;
    public final int[] counter;
    public final ViewHolder holder;

    public ImageLoadTask(SingSongRankFragment fragment, String[] imageUrls, Object lock, int[] counter, ViewHolder holder) {
        this.fragment = fragment;
        this.imageUrls = imageUrls;
        this.lock = lock;
        this.counter = counter;
        this.holder = holder;
    }

    @Override
    public void run() {
        for (int i = 0; i < imageUrls.length; i++) {
            ImageLoader.Builder imageHelper = fragment.getImageHelper();
            imageHelper.urlPath = imageUrls[i];
            imageHelper.requestOptions = ImageOptions.create();
            // The loop index travels with the callback and picks which image view gets this URL's
            // picture.
            imageHelper.intoTarget(new ImageLoadCallback(this, i));
        }
    }
}
