package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Stands in for DanmakuFlameMaster's item drawer (library not served). */
public abstract class BaseCacheStuffer {
    protected Object proxy;

    public void setProxy(Object proxy) {
        this.proxy = proxy;
    }

    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }
}
