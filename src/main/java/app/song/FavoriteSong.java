package app.song;

import app.chorus.SongTypeLimited;

/**
 * One recording in a user's song lists (favourites, uploads, gift history), as the sing-list XML
 * replies give it: one {@code info} element each.
 */
public class FavoriteSong implements SongTypeLimited {
    public String songId;
    public String songName;
    public String headUrl;
    public String score;
    public String userName;
    public String updateTime;
    /** 1 solo; 2 and 3 chorus. */
    public int type;
    /** The list's total, repeated on every item of a page. */
    public int totalCount;
    public boolean hasMore;
    public boolean isRecord;
    public boolean scoreHidden;
    /** Checked in the list's edit mode. */
    public boolean selected;
    private int limitSongType;

    @Override
    public int getLimitSongType() {
        return limitSongType;
    }

    public void setLimitSongType(int limitSongType) {
        this.limitSongType = limitSongType;
    }

    public SongUploadInfo toUploadInfo() {
        SongUploadInfo info = new SongUploadInfo();
        info.setRecordId(songId);
        info.songName = songName;
        info.usrNickName = userName;
        info.usrHeadUrl = headUrl;
        info.limitType = limitSongType;
        return info;
    }
}
