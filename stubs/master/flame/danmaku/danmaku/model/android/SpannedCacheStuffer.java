package master.flame.danmaku.danmaku.model.android;

/** Stands in for DanmakuFlameMaster's drawer of spanned text (library not served). */
public class SpannedCacheStuffer extends BaseCacheStuffer {
}
