/*
 * Carries the share and owner details of one recording, as filled by Song.toUploadInfo, and
 * reports its limit type through SongTypeLimited. The constructor sets the defaults, getMp3Url
 * never returns null, and setRecordId stores the id in normalized form.
 */
package app.song;

import app.util.AppUtils;

import app.chorus.SongTypeLimited;

public class SongUploadInfo implements SongTypeLimited {

    public String encodedRecId;
    public int recordType;
    public int version;
    public String songName;
    public String songId;
    public String songDuration;
    public String usrNickName;
    public String usrId;
    public String usrHeadUrl;
    public String mp3Url;
    public int songState;
    public int commentCount;
    public boolean isEnabled;
    public boolean isPrivate;
    public String shareContent;
    public int supportCount;
    public int shareCount;
    public int listenCount;
    public int favoriteCount;
    public boolean isCollected;
    public String lrcPath;
    public String accompanyPath;
    public boolean isRecorded;
    public int shareId;
    public boolean isOfficial;
    public int chorusCount;
    public int isMv;
    public int limitType;
    public int extraCount;

    /**
     * Fields not assigned here keep Java defaults, so songId is null and shareId, chorusCount,
     * isMv, limitType and extraCount start at 0; recordType, version and songState start at 1 and
     * isEnabled starts as true.
     */
    public SongUploadInfo() {
        encodedRecId = null;
        recordType = 1;
        version = 1;
        songName = null;
        songDuration = null;
        usrNickName = null;
        usrId = null;
        usrHeadUrl = null;
        mp3Url = null;
        songState = 1;
        commentCount = 0;
        isEnabled = true;
        isPrivate = false;
        shareContent = null;
        supportCount = 0;
        shareCount = 0;
        listenCount = 0;
        favoriteCount = 0;
        isCollected = false;
        lrcPath = null;
        accompanyPath = null;
        isRecorded = false;
    }

    /**
     * An unset url comes back as an empty string.
     */
    public String getMp3Url() {
        return mp3Url == null ? "" : mp3Url;
    }

    public void setRecordId(String recId) {
        this.encodedRecId = AppUtils.normalizeId(recId);
    }

    @Override
    public int getLimitSongType() {
        return limitType;
    }
}
