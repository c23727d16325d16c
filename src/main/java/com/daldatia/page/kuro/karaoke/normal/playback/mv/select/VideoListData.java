package com.daldatia.page.kuro.karaoke.normal.playback.mv.select;

import java.io.Serializable;

/**
 * The videos offered for an MV; the chosen one goes to the MV preview as the "video" extra.
 */
public class VideoListData {

    /**
     * One local video: its file path and its length in milliseconds.
     */
    public static class VideoItem implements Serializable {
        public String path;
        public long duration;
    }
}
