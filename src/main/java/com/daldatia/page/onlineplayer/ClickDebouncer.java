package com.daldatia.page.onlineplayer;

import android.view.View;

import java.util.concurrent.TimeUnit;


import qo.c_2;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;


/**
 * Counts taps in a 300 ms window opened by the first tap. When the timer fires, ClickObserver acts
 * on the count.
 */
public class ClickDebouncer implements View.OnClickListener {
    public Disposable disposable;
    public final MvView owner;
    public final Object lock;
    public long clickCount;
    public c_2 observer;

    public ClickDebouncer(MvView owner) {
        this.owner = owner;
        this.lock = new Object();
        this.clickCount = 0L;
        this.observer = new ClickObserver(this);
    }

    @Override
    public void onClick(final View view) {
        synchronized (lock) {
            clickCount++;
            // Only the first tap of a window starts the timer; observer.c stores it in disposable.
            if (null == disposable) {
                // 300 ms timer on the main thread; clicks counted until it fires
                TimeUnit unit = TimeUnit.MILLISECONDS;
                Scheduler scheduler = ro.a_2.a();
                c_2 observer = this.observer;
                // The observer's onSubscribe (c) keeps the timer's disposable.
                Completable.timer(300L, unit, scheduler).subscribe(observer);
            }
        }
    }
}
