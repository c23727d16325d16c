/*
 * A parser whose parse returns a new, empty Danmakus, so the view starts with no items from any
 * source data.
 */
package app.home.recommend;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public final class RecommendDrawerFactory extends BaseDanmakuParser {
    @Override
    public IDanmakus parse() {
        return new Danmakus(0, false);
    }
}
