package com.daldatia.page.kuro.karaoke.common;

import kotlin.coroutines.Continuation;
import io.reactivex.disposables.Disposable;

import android.graphics.Bitmap;

import app.audio3.ImageLoader;

import app.chorus.UserProfile;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Bridges a profile lookup to a coroutine continuation. It always resumes exactly once: null on
 * error, or the bitmap or null on success.
 */
public final class CoverLoadCallback implements qo.l_2 {

    public final String cacheKey;
    public final Continuation<Bitmap> continuation;

    public CoverLoadCallback(String cacheKey, Continuation<? super Bitmap> continuation) {
        this.cacheKey = cacheKey;
        this.continuation = (Continuation<Bitmap>) continuation;
    }

    @Override
    public void c(Disposable disposable) {
    }

    @Override
    public void b(Throwable throwable) {
        // Resumes with null instead of an exception, so callers must handle a missing avatar.
        continuation.h(null);
    }

    @Override
    public void d(Object o) {
        UserProfile profile = (UserProfile) o;
        ImageLoader.Builder request = (ImageLoader.Builder) LyricSettingInfo.getImageHelperDelegate().getValue();
        request.url = profile.mHeadAddress;
        request.resultType = 1;
        request.options = ImageLoader.getDefaultOptions();
        Bitmap bitmap;
        // resultType was just set to 1, so the bitmap branch is always the one taken.
        if (1 == request.resultType) {
            bitmap = (Bitmap) request.load(-1, -1);
        } else {
            bitmap = null;
        }
        // Only non-null bitmaps are cached, because ConcurrentHashMap rejects null values.
        if (bitmap != null) {
            ((ConcurrentHashMap) LyricSettingInfo.getUserHeadMapDelegate().getValue()).put(cacheKey, bitmap);
        }
        continuation.h(bitmap);
    }

    @Override
    public void a() {

    }
}
