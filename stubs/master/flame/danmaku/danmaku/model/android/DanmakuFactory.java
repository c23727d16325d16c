package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Stands in for DanmakuFlameMaster's item factory (library not served): makes plain items. */
public class DanmakuFactory {
    public DanmakuContext sLastConfig;

    public BaseDanmaku createDanmaku(int type, DanmakuContext context) {
        sLastConfig = context;
        BaseDanmaku item = new BaseDanmaku();
        item.type = type;
        return item;
    }
}
