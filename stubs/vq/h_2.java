package vq;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/**
 * Stands in for DanmakuFlameMaster's draw handler (library not served) under the shrunk name the
 * app uses; only its callback interface is named by the app.
 */
public class h_2 {

    /**
     * The draw callback (DrawHandler.Callback, stand-in in master.flame.danmaku) under its shrunk
     * names: a = updateTimer, b = danmakuShown, c = drawingFinished, d = prepared.
     */
    public interface b_2 extends DrawHandler.Callback {
        void a(wq.d_2 timer);

        void b(wq.b_2 danmaku);

        void c();

        void d();

        @Override
        default void prepared() {
            d();
        }

        @Override
        default void updateTimer(DanmakuTimer timer) {
            a(timer instanceof wq.d_2 ? (wq.d_2) timer : null);
        }

        @Override
        default void danmakuShown(BaseDanmaku danmaku) {
            b(danmaku instanceof wq.b_2 ? (wq.b_2) danmaku : null);
        }

        @Override
        default void drawingFinished() {
            c();
        }
    }
}
