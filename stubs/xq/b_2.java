package xq;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

/**
 * Stands in for DanmakuFlameMaster's cache stuffer (BaseCacheStuffer, stand-in in
 * master.flame.danmaku) under its shrunk name; only its proxy is named by the app.
 */
public class b_2 {

    /**
     * The stuffer's proxy under its shrunk names: a = prepareDrawing, b = releaseResource (items
     * other than the app's danmaku items come as null).
     */
    public abstract static class a_2 extends BaseCacheStuffer.Proxy {
        public abstract void a(wq.b_2 danmaku, boolean fromWorkerThread);

        public abstract void b(wq.b_2 danmaku);

        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
            a(danmaku instanceof wq.b_2 ? (wq.b_2) danmaku : null, fromWorkerThread);
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            b(danmaku instanceof wq.b_2 ? (wq.b_2) danmaku : null);
        }
    }
}
