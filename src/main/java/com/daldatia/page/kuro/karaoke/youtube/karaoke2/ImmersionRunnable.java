/*
 * Runnable that the fragment posts on its immersion handler after a delay; when it runs, it logs
 * and calls toggleImmersion on the fragment it was built with.
 */
package com.daldatia.page.kuro.karaoke.youtube.karaoke2;

import com.daldatia.base.BaseMvpFragment;

import app.audio3.Logger2;

public class ImmersionRunnable implements Runnable {
    public final KaraokeFragment fragment;

    public ImmersionRunnable(KaraokeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        BaseMvpFragment base = this.fragment;
        int flag = KaraokeFragment.DEFAULT_FLAG;
        Logger2.logDebug(base.TAG, "mImmersionRunnable: ");
        this.fragment.toggleImmersion();
    }
}
