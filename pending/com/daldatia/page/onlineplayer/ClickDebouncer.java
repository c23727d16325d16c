package com.daldatia.page.onlineplayer;

import android.view.View;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import pp.q_2;

import qo.c_2;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import zo.k_2;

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
                Objects.requireNonNull(unit, "unit is null");
                c_2 observer = this.observer;
                Objects.requireNonNull(observer, "observer is null");
                try {
                    k_2.a_2 timer = new k_2.a_2(observer);
                    observer.c(timer);
                    vo.c_2.replace(timer, scheduler.c(timer, 300L, unit));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    q_2.b(e);
                    kp.a_2.b(e);
                    NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                    npe.initCause(e);
                    throw npe;
                }
            }
        }
    }
}
