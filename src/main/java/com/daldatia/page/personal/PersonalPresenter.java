/*
 * Keeps the latest fetched user profile and a dirty flag, and writes the profile to a "me_info"
 * cache file under the personal directory on detach when it is dirty. requestUserInfo records each
 * emitted profile through PersonalInfoCallback, which resets dirty, while clearUserInfo only sets
 * it.
 */
package com.daldatia.page.personal;

import io.reactivex.Observable;

import app.chorus.Response;

import com.daldatia.base.CachePaths;
import com.daldatia.base.LoadStrategy;

import app.audio3.ExtensionsKt;

import app.model4.UserProfile;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;


public class PersonalPresenter extends PersonalInterface.PersonalView {
    public boolean dirty;
    public UserProfile userInfo;

    @Override
    public void onDetachedCleanup() {
        // Skipped when no profile was ever fetched; otherwise the write is subscribed on the io
        // scheduler and only its completion is kept.
        if (dirty && userInfo != null) {
            Observable<?> saveTask = getRepository()
                    .saveToCache(CachePaths.INSTANCE.getPersonalDir() + "me_info", userInfo)
                    .subscribeOn(Schedulers.io());
            ExtensionsKt.subscribeCompletableQuietly(saveTask.ignoreElements());
        }
    }

    @Override
    public Flowable<UserProfile> requestUserInfo(LoadStrategy strategy) {
        return getRepository().fetchUserInfo(getDeviceId(), strategy)
                .doOnNext(new PersonalInfoCallback(this));
    }

    @Override
    public void clearUserInfo() {
        // Only sets the flag, so the stored profile is saved on the next detach unless a newer
        // fetch resets it first.
        dirty = true;
    }

    @Override
    public void showUserInfo(Response response) {
        getRepository().saveResponse(getDeviceId(), response);
    }
}
