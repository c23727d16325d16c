/*
 * Declares a running flag for a room's scrolling comment display. Its factory builds the
 * RoomDanmaku implementation from a context that is also a LifecycleOwner, a shared flow of
 * RoomMessage items and the DanmakuView to draw on.
 */
package com.daldatia.page.live.room.widget;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import app.live.room.RoomMessage;
import master.flame.danmaku.ui.widget.DanmakuView;

public interface Danmaku {

    boolean isRunning();

    void setRunning(boolean running);

    public static final class DanmakuFactory {
        public static final DanmakuFactory INSTANCE = new DanmakuFactory();

        public DanmakuFactory() {
        }

        public final <T extends Context & androidx.lifecycle.LifecycleOwner> Danmaku createDanmaku(T context, kotlinx.coroutines.flow.SharedFlow<RoomMessage> danmakuFlow, DanmakuView danmakuView) {
            Intrinsics.checkNotNullParameter(danmakuFlow, "danmakuFlow");
            // The danmaku context and the scope take their defaults.
            return new RoomDanmaku<>(context, danmakuFlow, danmakuView);
        }
    }
}
