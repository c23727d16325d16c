/*
 * Handles the 300 ms timer that ClickDebouncer starts on the first tap, and decides what the
 * counted taps mean when it fires. onSubscribe stores the timer's disposable under the debouncer's
 * lock, which stops later taps from starting a second timer. On completion the count and
 * disposable are cleared, so the next tap opens a new window.
 */
package com.daldatia.page.onlineplayer;

import io.reactivex.CompletableObserver;

import io.reactivex.disposables.Disposable;

public class ClickObserver implements CompletableObserver {
    public final ClickDebouncer debouncer;

    public ClickObserver(ClickDebouncer debouncer) {
        this.debouncer = debouncer;
    }

    @Override
    public void onSubscribe(Disposable d) {
        synchronized (debouncer.lock) {
            debouncer.disposable = d;
        }
    }

    @Override
    public void onComplete() {
        synchronized (debouncer.lock) {
            // a single click toggles immersion in full screen, more clicks toggle crop
            if (1 == debouncer.clickCount) {
                MvView owner = debouncer.owner;
                // Takes MvView.TAG inside the debouncer lock; exitImmersion and toggleCrop
                // synchronize on the same monitor.
                synchronized (MvView.TAG) {
                    if (owner.isFullscreen) {
                        if (owner.isImmersion()) {
                            owner.exitImmersion();
                        } else {
                            owner.enterImmersion();
                        }
                    }
                }
            } else {
                debouncer.owner.toggleCrop();
            }
            debouncer.clickCount = 0;
            debouncer.disposable = null;
        }
    }

    @Override
    public void onError(Throwable e) {
        synchronized (debouncer.lock) {
            debouncer.disposable = null;
        }
    }
}
