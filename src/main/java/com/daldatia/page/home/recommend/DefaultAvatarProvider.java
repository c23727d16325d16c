/*
 * Loads the round default user icon, fails through checkNotNull if it cannot be loaded, and sizes
 * it to an 18 dp square. Behind the view model's Lazy, that one Drawable is shared by the avatar
 * span of every danmaku.
 */
package com.daldatia.page.home.recommend;

import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function0;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

import app.audio3.Utils;

public final class DefaultAvatarProvider extends Lambda implements Function0 {
    public static final DefaultAvatarProvider INSTANCE = new DefaultAvatarProvider();

    public DefaultAvatarProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        Drawable drawable = HeroApplication.instance.getDrawable(R.drawable.user_default_icon_circle);
        Intrinsics.checkNotNull(drawable);
        int dpToPx = Utils.dpToPx(HeroApplication.instance, 18.0f);
        drawable.setBounds(0, 0, dpToPx, dpToPx);
        return drawable;
    }
}
