package master.flame.danmaku.danmaku.model;

/** Stands in for DanmakuFlameMaster's item (library not served): the fields its callers set and read. */
public class BaseDanmaku {
    public int type;
    public CharSequence text;
    public Object tag;
    public int textColor;
    public int textShadowColor;
    public float textSize;
    public int padding;
    public byte priority;
    public boolean isLive;
    public float paintWidth;
    public float paintHeight;
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
