package com.daldatia.page.onlineplayer;

import android.view.View;

import java.util.concurrent.TimeUnit;


import io.reactivex.CompletableObserver;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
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
    public CompletableObserver observer;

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
            // Only the first tap of a window starts the timer; the observer's onSubscribe stores it.
            if (null == disposable) {
                // 300 ms timer on the main thread; clicks counted until it fires
                TimeUnit unit = TimeUnit.MILLISECONDS;
                Scheduler scheduler = AndroidSchedulers.mainThread();
                CompletableObserver observer = this.observer;
                // The observer's onSubscribe keeps the timer's disposable.
                Completable.timer(300L, unit, scheduler).subscribe(observer);
            }
        }
    }
}
