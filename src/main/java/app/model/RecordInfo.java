/*
 * Serializable holder of a record's text metadata, numeric stats and flags; every field starts as
 * null or zero.
 */
package app.model;

import app.audio3.HeroCommonManager;

import java.io.Serializable;

public class RecordInfo implements Serializable {

    public String title = null;
    public String artist = null;
    public String album = null;
    public String language = null;
    public String genre = null;
    public String coverUrl = null;
    public String filePath = null;
    public String lyricPath = null;
    public String remark = null;
    public String status = null;
    public String extra = null;

    public int duration = 0;
    public int score = 0;
    public int plays = 0;
    public int rank = 0;

    public String tag = null;
    public int kind = 0;
    public int flags = 0;

    /**
     * Validity comes from HeroCommonManager.isAutoRecordEnabled, given the flags field and true as
     * its second argument.
     */
    public boolean isValid() {
        return HeroCommonManager.isAutoRecordEnabled(flags, true);
    }

}
