package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/**
 * Stands in for DanmakuFlameMaster's view (library not served): a plain view that draws no
 * danmaku. It keeps the prepared/paused states the callers ask about; the parser and callback are
 * the library's own (shrunk) types, taken as they come.
 */
public class DanmakuView extends View {
    private boolean prepared;
    private boolean paused;
    private Object callback;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(Object callback) {
        this.callback = callback;
    }

    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void enableDrawingCache(boolean enable) {
    }

    public void prepare(Object parser, DanmakuContext context) {
        prepared = true;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return paused;
    }

    public void start() {
        paused = false;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void release() {
        prepared = false;
        callback = null;
    }
}
