/*
 * A view that shows no items, unlike the library's, which renders them.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Stands in for DanmakuFlameMaster's view (library not served): a plain view that draws no
 * danmaku. It keeps the prepared/paused states the callers ask about, tells the callback once it
 * is prepared, and counts the items it is given.
 */
public class DanmakuView extends View implements IDanmakuView {
    private boolean prepared;
    private boolean paused;
    private DrawHandler.Callback callback;
    private long startTime;
    public int addedCount;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void enableDrawingCache(boolean enable) {
    }

    /**
     * Parser and context are ignored and prepared() is called at once; the library parses the
     * items first and reports later.
     */
    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        prepared = true;
        if (callback != null) {
            callback.prepared();
        }
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void start() {
        paused = false;
        startTime = System.currentTimeMillis();
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public void release() {
        prepared = false;
        callback = null;
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        addedCount++;
    }

    @Override
    public void invalidateDanmaku(BaseDanmaku item, boolean remeasure) {
    }

    @Override
    public long getCurrentTime() {
        // Wall-clock time since start(), which keeps running while paused.
        return prepared && startTime > 0 ? System.currentTimeMillis() - startTime : 0L;
    }
}
