package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Stands in for DanmakuFlameMaster's item drawer (library not served). */
public abstract class BaseCacheStuffer {
    protected Proxy proxy;

    /** Told before an item is drawn and when it is let go, so the app can load its pictures. */
    public abstract static class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }

    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }
}
