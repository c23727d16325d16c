package app.home.recommend;

/**
 * Only d() acts: it starts the danmaku view. The other callbacks are deliberately empty.
 */
public final class StartOnReadyListener implements vq.h_2.b_2 {
    public final vq.n_2 danmakuView;

    public StartOnReadyListener(vq.n_2 danmakuView) {
        this.danmakuView = danmakuView;
    }

    @Override
    public void d() {
        vq.n_2 danmakuView = this.danmakuView;
        if (danmakuView != null) {
            danmakuView.start();
        }
    }

    @Override
    public void a(wq.d_2 player) {
    }

    @Override
    public void b(wq.b_2 item) {
    }

    @Override
    public void c() {
    }
}
