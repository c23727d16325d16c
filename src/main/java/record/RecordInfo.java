package record;

import java.io.Serializable;

/**
 * An online recording as the share flow knows it: the song-type detail that the server returns
 * (ApiService.getSongTypeDetail), or the row of DB_ORG_REC_SHARE_INFO_TABLE that ShareTask reads
 * back; ShareManager fills its empty names and links from the fetched media.
 */
public class RecordInfo implements Serializable {
    private String recId;
    private int recordType;
    private String songId;
    private String songName;
    private String singerName;
    private String title;
    private String description;
    private String playUrl;
    private String coverUrl;
    private String shareUrl;
    private String shareId;
    private String fileId;
    private String userId;

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    /** The song id as a number (the share presenter's media request takes it so); 0 if it is none. */
    public int getSongId() {
        try {
            return songId == null ? 0 : Integer.parseInt(songId.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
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

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
