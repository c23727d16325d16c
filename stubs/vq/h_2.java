package vq;

/**
 * Stands in for DanmakuFlameMaster's draw handler (library not served) under the shrunk name the
 * app uses; only its callback interface is named by the app. The stand-in view draws nothing, so
 * it calls none of these.
 */
public class h_2 {

    /** The draw callback: a = updateTimer, b = danmakuShown, c = drawingFinished, d = prepared. */
    public interface b_2 {
        void a(wq.d_2 timer);

        void b(wq.b_2 danmaku);

        void c();

        void d();
    }
}
