/*
 * Receives the outcome of a Maybe that yields an AppStoreAlertStatus and, on success, passes it to
 * the LiveData in the static HeroCommonManager.userLiveData field. Each of the three ways the
 * Maybe can end (value, error or empty completion) sets that static field to null, so it serves
 * one delivery only and must be assigned again before the next subscription. The presenter is kept
 * only for its log tag.
 */
package com.daldatia.page.kuro.karaoke.normal.playback;

import androidx.lifecycle.MutableLiveData;

import app.chorus.AppStoreAlertStatus;

import app.audio3.HeroCommonManager;
import app.audio3.Logger2;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

public class PlaybackCallback implements MaybeObserver {
    public final PlaybackPresenterImpl presenter;

    public PlaybackCallback(PlaybackPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object o) {
        AppStoreAlertStatus status = (AppStoreAlertStatus) o;
        if (status != null) {
            MutableLiveData<AppStoreAlertStatus> liveData = HeroCommonManager.userLiveData;
            if (liveData != null) {
                liveData.setValue(status);
            }
        }
        // This runs even when nothing was delivered, so a null status or a missing LiveData still
        // ends the one-shot handoff.
        HeroCommonManager.userLiveData = null;
    }

    @Override
    public void onError(Throwable t) {
        if (Logger2.isLoggingEnabled()) {
            Logger2.logDebug(this.presenter.className3, "getAppStoreAlertStatus: " + t.getLocalizedMessage());
        }
        HeroCommonManager.userLiveData = null;
    }

    @Override
    public void onComplete() {
        HeroCommonManager.userLiveData = null;
    }
}
