package wq;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Stands in for DanmakuFlameMaster's danmaku item (library not served) under the shrunk name the
 * app uses: c is the text the danmaku shows, f the tag the app stores beside it (an image url).
 */
public class b_2 extends BaseDanmaku {
    public CharSequence c;
    public Object f;
}
