/*
 * A plain unsorted list; the two-argument constructor ignores sorting and merging.
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

/** Stands in for DanmakuFlameMaster's item list (library not served). */
public class Danmakus implements IDanmakus {
    public final List<BaseDanmaku> items = new ArrayList<>();

    public Danmakus() {
    }

    public Danmakus(int sortType, boolean duplicateMergingEnabled) {
    }

    @Override
    public int size() {
        return items.size();
    }
}
