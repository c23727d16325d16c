/*
 * Carries one shared or recorded song as parsed from a server response; typeId says which kind of
 * id shareOrRecId holds. Fields with SerializedName take snake_case keys, and the others use their
 * own names as keys. The no-argument constructor leaves every string null and typeId at
 * TYPE_SHARE_ID, while the other constructor sets the eight core values at once. The remaining
 * values arrive through setters. Most members just store and return a value; getSongId is the one
 * that converts.
 */
package check;

import app.chorus.BaseResponse2;
import app.chorus.SongTypeLimited;

import com.google.gson.annotations.SerializedName;

/**
 * Share or recording details parsed from a response. SerializedName maps JSON keys such as song_name
 * onto the fields. The share flow (ShareManager, ShareTask, ShareActivity) holds the same recording:
 * its singer is nickName, its cover headUrl, its play link playeUrl, its record type typeId, its share
 * id shareOrRecId; it adds the song id, share link, file id, title, description and the user id.
 */
public class RecordInfo extends BaseResponse2 implements SongTypeLimited{

    /**
     * The three typeId values; shareOrRecId is read according to which one is set.
     */
    public static final int TYPE_SHARE_ID=1;
    public static final int TYPE_COMMENT_SHARE_ID=2;
    public static final int TYPE_REC_ID=3;

    private String shareOrRecId = null;
    private int typeId = TYPE_SHARE_ID;
    @SerializedName("song_name")
    private String songName = null;
    @SerializedName("nick_name")
    private String nickName = null;
    @SerializedName("head_url")
    private String headUrl = null;
    @SerializedName("play_url")
    private String playeUrl = null;
    @SerializedName("mp3_url")
    private String mp3Url = null;
    /**
     * Also returned through SongTypeLimited by getLimitSongType; it stays 0 when the response
     * lacks the key.
     */
    @SerializedName("limitSongType")
    private int limitSongType;
    private String recId = null;
    private int commentCount;
    /**
     * Has no SerializedName, so JSON fills it only under the key _shareContent.
     */
    private String _shareContent;
    private String songId;
    private String shareUrl;
    private String fileId;
    private String title;
    private String description;
    private String userId;
    public RecordInfo() {
    }

    public RecordInfo(String shareOrRecId,int typeId,String songName,String nickName,String headUrl,String playeUrl,String mp3Url,String recId) {
        this.shareOrRecId=shareOrRecId;
        this.typeId=typeId;
        this.songName=songName;
        this.nickName=nickName;
        this.headUrl=headUrl;
        this.playeUrl=playeUrl;
        this.mp3Url=mp3Url;
        this.recId=recId;
    }

    public void setShareOrRecId(String field2) {
        this.shareOrRecId = field2;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getMp3Url() {
        return mp3Url;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPlayeUrl() {
        return playeUrl;
    }

    public String getRecId() {
        return recId;
    }

    public String getShareContent() {
        return _shareContent;
    }

    public String getShareOrRecId() {
        return shareOrRecId;
    }

    public String getSongName() {
        return songName;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    @Override
    public int getLimitSongType() {
        return limitSongType;
    }

    public void setLimitSongType(int limitSongType) {
        this.limitSongType = limitSongType;
    }

    public void setMp3Url(String mp3Url) {
        this.mp3Url = mp3Url;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPlayeUrl(String playeUrl) {
        this.playeUrl = playeUrl;
    }

    public void setShareContent(String _shareContent){this._shareContent=_shareContent;}

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }


    /** The song id as a number (the share presenter's media request takes it so); 0 if it is none. */
    public int getSongId() {
        try {
            // Surrounding spaces are trimmed first. Example: " 42 " gives 42, while "abc" or a
            // number too large for int gives 0 through the caught NumberFormatException.
            return songId == null ? 0 : Integer.parseInt(songId.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
