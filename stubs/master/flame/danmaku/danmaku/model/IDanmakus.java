package master.flame.danmaku.danmaku.model;

/** Stands in for DanmakuFlameMaster's item collection (library not served). */
public interface IDanmakus {
    int size();
}
