/*
 * Converts 13 dp to sp with the application context and returns it as a Float; the view model
 * caches it lazily and sets it as every danmaku's text size.
 */
package com.daldatia.page.home.recommend;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import com.lorvevo.app.kge.context.HeroApplication;

import cq.Lambda;

import app.audio3.Utils;

public final class DanmakuTextSizeProvider extends Lambda implements Function0 {
    public static final DanmakuTextSizeProvider INSTANCE = new DanmakuTextSizeProvider();

    public DanmakuTextSizeProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        Context context = HeroApplication.instance;
        return Float.valueOf(Utils.dpToSp(context, 13.0f));
    }
}
