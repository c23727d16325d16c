/*
 * Bridges an Rx Observer that emits a UserProfile to a Kotlin Continuation waiting for a Bitmap.
 * onNext loads the profile's head image synchronously through the shared image helper. It stores
 * the image under cacheKey in the user head map when the image is non-null, and then resumes the
 * continuation. onError resumes with null, and onSubscribe and onComplete do nothing.
 */
package com.daldatia.page.kuro.karaoke.common;

import kotlin.coroutines.Continuation;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.graphics.Bitmap;

import app.audio3.ImageLoader;

import app.chorus.UserProfile;

import java.util.concurrent.ConcurrentHashMap;

import lombok.SneakyThrows;

public final class CoverLoadCallback implements Observer {

    public final String cacheKey;
    public final Continuation<Bitmap> continuation;

    public CoverLoadCallback(String cacheKey, Continuation<? super Bitmap> continuation) {
        this.cacheKey = cacheKey;
        // Unchecked cast that lets resumeWith be called with a Bitmap.
        this.continuation = (Continuation<Bitmap>) continuation;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onError(Throwable throwable) {
        continuation.resumeWith(null);
    }

    @Override
    @SneakyThrows
    public void onNext(Object o) {
        UserProfile profile = (UserProfile) o;
        ImageLoader.Builder request = (ImageLoader.Builder) LyricSettingInfo.Companion.getImageHelper();
        request.urlPath = profile.mHeadAddress;
        request.loadType = 1;
        request.requestOptions = ImageLoader.getDefaultOptions();
        Bitmap bitmap;
        // loadType was just set to 1, so the bitmap branch is always the one taken.
        if (1 == request.loadType) {
            // Any exception during the load leaves the bitmap null, so the continuation is still
            // resumed.
            try {
                bitmap = (Bitmap) request.loadSizedResource(-1, -1);
            } catch (Exception e) {
                bitmap = null;
            }
        } else {
            bitmap = null;
        }
        // A null bitmap is not put into the map, since ConcurrentHashMap rejects null values.
        if (bitmap != null) {
            ((ConcurrentHashMap) LyricSettingInfo.Companion.getUserHeadMap()).put(cacheKey, bitmap);
        }
        continuation.resumeWith(bitmap);
    }

    @Override
    public void onComplete() {

    }
}
