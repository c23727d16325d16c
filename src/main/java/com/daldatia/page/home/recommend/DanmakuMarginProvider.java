/*
 * Computes 10 dp in pixels from the application context and boxes it as an Integer; the view model
 * reads it lazily once and uses it as each danmaku's padding.
 */
package com.daldatia.page.home.recommend;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import com.lorvevo.app.kge.context.HeroApplication;

import cq.Lambda;

import app.audio3.Utils;

public final class DanmakuMarginProvider extends Lambda implements Function0 {
    public static final DanmakuMarginProvider INSTANCE = new DanmakuMarginProvider();

    public DanmakuMarginProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        Context context = HeroApplication.instance;
        return Utils.dpToPx(context, 10.0f);
    }
}
