/*
 * Loads the circular default user icon drawable and gives it square bounds of the RoomDanmaku icon
 * size, so it can be drawn directly on a danmaku canvas.
 */
package com.daldatia.page.live.room.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DefaultAvatarDrawableFactory extends Lambda implements Function0 {
    public final RoomDanmaku<?> this$0;

    public DefaultAvatarDrawableFactory(RoomDanmaku<?> danmaku) {
        super(0);
        this.this$0 = danmaku;
    }

    @Override
    public final Object invoke() {
        Context context = this.this$0.context;
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.user_default_icon_circle);
        // A drawable must have bounds before drawing; e.g. an icon size of 60 gives bounds (0, 0,
        // 60, 60). A missing resource fails here instead of later.
        Intrinsics.checkNotNull(drawable);
        RoomDanmaku<?> danmaku = this.this$0;
        drawable.setBounds(0, 0, danmaku.getIconSize(), danmaku.getIconSize());
        return drawable;
    }
}
