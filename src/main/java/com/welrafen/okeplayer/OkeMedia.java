package com.welrafen.okeplayer;

// 歌曲
public class OkeMedia {
    /**
     * Identity of the song; add ignores a second media with an equal key, and lookups call equals
     * on it, so it must not be null.
     */
    public String   key;            // 歌曲key
    public int      type = 0;       // 歌曲类型
    public Object   data = null;    // 自定义数据
}
