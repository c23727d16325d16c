/*
 * Renders each danmaku through the span-aware cache stuffer of its superclass and adds a white
 * rounded pill behind it. The pill is inset by paddings of 12.5 dp horizontally and 10 dp
 * vertically, computed lazily, and is pushed right by offsetX. Its corner radius is half the inset
 * height, so both ends are fully round.
 */
package com.daldatia.page.live.room.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.audio3.Utils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;

public final class RoundRectBackgroundDrawer extends SpannedCacheStuffer {
    public final Context context;
    /**
     * Extra left inset in pixels for the pill; RoomDanmakuInitJob passes the icon size.
     */
    public final int offsetX;
    public final Lazy backgroundPaint$delegate = LazyKt.lazy(BackgroundPaintFactory.INSTANCE);
    public final Lazy horizontalPadding$delegate = LazyKt.lazy(new HorizontalPaddingFactory());
    public final Lazy verticalPadding$delegate = LazyKt.lazy(new VerticalPaddingFactory());

    @Override
    public void drawBackground(BaseDanmaku danmakuItem, Canvas canvas, float left, float top) {
        // Nothing is drawn when no canvas is given.
        if (canvas != null) {
            // Example: paintHeight 100 and vertical padding 20 give a pill 60 tall with radius 30,
            // exactly half its height.
            float radius = (danmakuItem.paintHeight * 0.5f) - getVerticalPadding();
            // The left edge moves right by the horizontal padding plus offsetX while the right
            // edge stays at left + paintWidth, so a larger offsetX gives a narrower pill.
            canvas.drawRoundRect(left + getHorizontalPadding() + this.offsetX, top + getVerticalPadding(), left + danmakuItem.paintWidth, (top + danmakuItem.paintHeight) - getVerticalPadding(), radius, radius, getBackgroundPaint());
        }
    }

    public final int getVerticalPadding() {
        return ((Number) this.verticalPadding$delegate.getValue()).intValue();
    }

    private final int getHorizontalPadding() {
        return ((Number) this.horizontalPadding$delegate.getValue()).intValue();
    }

    private final Paint getBackgroundPaint() {
        return (Paint) this.backgroundPaint$delegate.getValue();
    }

    public RoundRectBackgroundDrawer(Context context, int offsetX) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.offsetX = offsetX;
    }

    /**
     * Reads context from the enclosing drawer, so each drawer converts its own paddings to pixels
     * once, on first draw.
     */
    public final class HorizontalPaddingFactory extends Lambda implements Function0 {
        public HorizontalPaddingFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return Utils.dpToPx(RoundRectBackgroundDrawer.this.context, 12.5f);
        }
    }

    public final class VerticalPaddingFactory extends Lambda implements Function0 {
        public VerticalPaddingFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return Utils.dpToPx(RoundRectBackgroundDrawer.this.context, 10.0f);
        }
    }
}
