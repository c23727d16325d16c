/*
 * Starts the danmaku view once its draw handler reports that it is prepared. A null view makes
 * that callback a no-op.
 */
package app.home.recommend;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/**
 * Only prepared() acts: it starts the danmaku view. The other callbacks are deliberately empty.
 */
public final class StartOnReadyListener implements DrawHandler.Callback {
    /**
     * The view to start. Null is allowed and is checked inside prepared.
     */
    public final IDanmakuView danmakuView;

    public StartOnReadyListener(IDanmakuView danmakuView) {
        this.danmakuView = danmakuView;
    }

    @Override
    public void prepared() {
        IDanmakuView danmakuView = this.danmakuView;
        if (danmakuView != null) {
            danmakuView.start();
        }
    }

    @Override
    public void updateTimer(DanmakuTimer player) {
    }

    @Override
    public void danmakuShown(BaseDanmaku item) {
    }

    @Override
    public void drawingFinished() {
    }
}
