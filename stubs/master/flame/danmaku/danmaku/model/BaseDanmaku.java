package master.flame.danmaku.danmaku.model;

/** Stands in for DanmakuFlameMaster's item (library not served): its measured size. */
public class BaseDanmaku {
    public float paintWidth;
    public float paintHeight;
}
