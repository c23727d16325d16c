/*
 * Only stores each setting and returns itself for chaining; nothing here reads the values, whereas
 * the library's context applies them to layout and drawing.
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.Map;

/** Stands in for DanmakuFlameMaster's settings (library not served): keeps what it is given. */
public class DanmakuContext {
    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    private final Displayer displayer = new Displayer();
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    public boolean duplicateMergingEnabled;
    public float scrollSpeedFactor = 1f;
    public int maximumVisibleSizeInScreen;
    public Map<Integer, Integer> maximumLines;
    public Map<Integer, Boolean> overlapping;

    public static final class Displayer {
        public BaseCacheStuffer cacheStuffer;

        public void setCacheStuffer(BaseCacheStuffer stuffer) {
            this.cacheStuffer = stuffer;
        }
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setMaximumVisibleSizeInScreen(int size) {
        maximumVisibleSizeInScreen = size;
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> lines) {
        maximumLines = lines;
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> overlapping) {
        this.overlapping = overlapping;
        return this;
    }

    public Displayer getDisplayer() {
        return displayer;
    }
}
