package master.flame.danmaku.danmaku.model;

/** Stands in for DanmakuFlameMaster's play clock (library not served). */
public class DanmakuTimer {
    public long currMillisecond;
}
