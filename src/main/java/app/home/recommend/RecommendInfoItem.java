/*
 * Holds one recommended record read from JSON, where Gson fills each field from the key in its
 * @SerializedName annotation, and it implements Serializable so it can be written with Java
 * serialization. Besides getters and a few count setters, toMediaItem turns it into a
 * SongUploadInfo, toLyricsItem turns it into a SongInfo, and getLrcUrls builds lyric download URLs
 * from either one path or a group of paths. equals, hashCode and toString all cover every field,
 * so two items are equal only when every value, lists included, matches.
 */
package app.home.recommend;

import kotlin.collections.CollectionsKt;
import app.data.SongInfo;
import app.audio3.ImageLoader;
import com.google.gson.annotations.SerializedName;
import app.song.SongUploadInfo;
import app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public final class RecommendInfoItem implements Serializable {
    /**
     * Gson reads each field by its annotation key, not by the field name, so changing an
     * annotation value stops that field from being filled, while renaming the field does not.
     */
    @SerializedName("a1")
    private String recordId;
    @SerializedName("a2")
    private String songId;
    @SerializedName("a3")
    private String songName;
    /**
     * Numeric fields are boxed, so a key missing from the JSON leaves null rather than 0, and
     * callers must check before unboxing, as toMediaItem and toLyricsItem do.
     */
    @SerializedName("a4")
    private Integer recordLength;
    @SerializedName("a5")
    private Integer recordType;
    @SerializedName("a7")
    private Integer lrcType;
    @SerializedName("a8")
    private Integer zanCount;
    @SerializedName("a9")
    private Integer zan;
    @SerializedName("a10")
    private Integer commentCount;
    @SerializedName("a11")
    private Integer shareCount;
    @SerializedName("a12")
    private Integer giftCount;
    @SerializedName("a13")
    private Integer mv;

    /**
     * getBackgroundUrls returns this list itself, so a caller that changes it also changes this
     * item and its hash code.
     */
    @SerializedName("a14")
    private List<String> backgroundUrls;
    @SerializedName("a15")
    private String mvPath;
    @SerializedName("a16")
    private String shareContent;

    @SerializedName("shareId")
    private Integer shareId;

    @SerializedName("isRemove")
    private Integer isRemove;

    /**
     * Only the value 1 selects groupLrcPath in getLrcUrls; null or any other value uses lrcPath
     * instead.
     */
    @SerializedName("isGroupLrc")
    private Integer isGroupLrc;

    @SerializedName("groupLrcPath")
    private List<String> groupLrcPath;

    /**
     * Relative path that getLrcUrls joins to AppUtils.cdnLrcBaseUrl, read only when isGroupLrc is
     * not 1.
     */
    @SerializedName("lrcPath")
    private String lrcPath;

    public Integer getLrcType() {
        return lrcType;
    }

    @SerializedName("danmuTolanceTime")
    private Integer danmuTolanceTime;

    @SerializedName("shareUrl")
    private String shareUrl;

    /**
     * Only the first element feeds the author fields in toMediaItem.
     */
    @SerializedName("User")
    private List<RecordUser> userList;

    public String getRecordId() {
        return recordId;
    }

    public Integer getGiftCount() {
        return giftCount;
    }

    public List<String> getBackgroundUrls() {
        return backgroundUrls;
    }

    public String getShareContent() {
        return shareContent;
    }

    public Integer getShareId() {
        return shareId;
    }

    public List<RecordUser> getUserList() {
        return userList;
    }

    /**
     * The count setters change fields that equals and hashCode read, so an item must not be
     * changed while it is in a HashSet or is a HashMap key, or lookups will miss it.
     */
    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public void setGiftCount(Integer giftCount) {
        this.giftCount = giftCount;
    }

    public void setZan(Integer zan) {
        this.zan = zan;
    }

    public void setZanCount(Integer zanCount) {
        this.zanCount = zanCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Builds a new SongUploadInfo from this record's song and record ids, always setting
     * recordType to 6 whatever this item's own recordType holds. User fields come from the first
     * RecordUser only; with a null or empty userList, or a null first element, they keep whatever
     * SongUploadInfo starts with.
     */
    public SongUploadInfo toMediaItem() {
        SongUploadInfo songUploadInfo = new SongUploadInfo();
        songUploadInfo.songName = songName;
        songUploadInfo.songId = songId;
        // A null mv maps to 0 so the primitive isMv is always assigned.
        songUploadInfo.isMv = mv != null ? mv : 0;
        songUploadInfo.setRecordId(recordId);
        songUploadInfo.recordType = 6;
        if (null != userList) {
            RecordUser recordUser = CollectionsKt.firstOrNull(userList);
            if (null != recordUser) {
                songUploadInfo.usrId = recordUser.getRecordAuthor();
                songUploadInfo.usrNickName = recordUser.getNickName();
                songUploadInfo.usrHeadUrl = recordUser.getHeadUrl();
            }
        }
        return songUploadInfo;
    }

    public Integer getZan() {
        return zan;
    }

    public Integer getZanCount() {
        return zanCount;
    }

    public String getSongName() {
        return songName;
    }

    public Integer getShareCount() {
        return shareCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    /**
     * Sets supportScore to 1 and a fixed song type of 60002; a null lrcType becomes 0, the same
     * way toMediaItem treats a null mv.
     */
    public SongInfo toLyricsItem() {
        SongInfo songInfo = new SongInfo();
        songInfo.setSongName(songName);
        songInfo.setSupportScore(1);
        songInfo.setSongId(songId);
        songInfo.setLrcType(lrcType != null ? lrcType : 0);
        songInfo.setSongType(60002);
        return songInfo;
    }

    public Integer getDanmuTolanceTime() {
        return danmuTolanceTime;
    }

    public Integer getMv() {
        return mv;
    }

    /**
     * Rejects null, the empty string and the value "-1"; for example "1024" passes, and so does "
     * ", since it has length 1 and is not "-1".
     */
    public boolean hasValidSongId() {
        return songId != null && songId.length() > 0 && !"-1".equals(songId);
    }

    /**
     * Returns a new list on each call, so callers may change it. With isGroupLrc equal to 1 it
     * maps each groupLrcPath entry, in order, onto the CDN base; otherwise it yields at most one
     * URL, built from lrcPath. A group item whose groupLrcPath is null gives an empty list and
     * does not fall back to lrcPath. For example isGroupLrc=1 with groupLrcPath ["a.lrc","b.lrc"]
     * gives two URLs, while isGroupLrc=0 with lrcPath null gives none.
     */
    public List<String> getLrcUrls() {
        List<String> list = new ArrayList<>();
        if (!(null != isGroupLrc && 1 == isGroupLrc)) {
            if (null != lrcPath) {
                list.add(ImageLoader.joinUrl(AppUtils.cdnLrcBaseUrl, lrcPath));
            }
        } else if (null != groupLrcPath) {
            // Pre-sizes the buffer to the group's size; the default of 10 applies only to
            // iterables of unknown size, which a List never is.
            Collection<String> urls = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(groupLrcPath, 10));
            for (String path : groupLrcPath) {
                urls.add(ImageLoader.joinUrl(AppUtils.cdnLrcBaseUrl, path));
            }
            list.addAll(urls);
        }
        return list;
    }

    /**
     * Compares every field with Objects.equals, so two nulls match and lists match only with equal
     * elements in the same order; instanceof is enough because the class is final.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RecommendInfoItem)) {
            return false;
        }
        RecommendInfoItem other = (RecommendInfoItem) obj;
        if (!Objects.equals(this.recordId, other.recordId)) {
            return false;
        }
        if (!Objects.equals(this.songId, other.songId)) {
            return false;
        }
        if (!Objects.equals(this.songName, other.songName)) {
            return false;
        }
        if (!Objects.equals(this.recordLength, other.recordLength)) {
            return false;
        }
        if (!Objects.equals(this.recordType, other.recordType)) {
            return false;
        }
        if (!Objects.equals(this.lrcType, other.lrcType)) {
            return false;
        }
        if (!Objects.equals(this.zanCount, other.zanCount)) {
            return false;
        }
        if (!Objects.equals(this.zan, other.zan)) {
            return false;
        }
        if (!Objects.equals(this.commentCount, other.commentCount)) {
            return false;
        }
        if (!Objects.equals(this.shareCount, other.shareCount)) {
            return false;
        }
        if (!Objects.equals(this.giftCount, other.giftCount)) {
            return false;
        }
        if (!Objects.equals(this.mv, other.mv)) {
            return false;
        }
        if (!Objects.equals(this.backgroundUrls, other.backgroundUrls)) {
            return false;
        }
        if (!Objects.equals(this.mvPath, other.mvPath)) {
            return false;
        }
        if (!Objects.equals(this.shareContent, other.shareContent)) {
            return false;
        }
        if (!Objects.equals(this.shareId, other.shareId)) {
            return false;
        }
        if (!Objects.equals(this.isRemove, other.isRemove)) {
            return false;
        }
        if (!Objects.equals(this.isGroupLrc, other.isGroupLrc)) {
            return false;
        }
        if (!Objects.equals(this.groupLrcPath, other.groupLrcPath)) {
            return false;
        }
        if (!Objects.equals(this.lrcPath, other.lrcPath)) {
            return false;
        }
        if (!Objects.equals(this.danmuTolanceTime, other.danmuTolanceTime)) {
            return false;
        }
        if (!Objects.equals(this.shareUrl, other.shareUrl)) {
            return false;
        }
        return Objects.equals(this.userList, other.userList);
    }

    /**
     * Folds the fields in the same order as equals with the usual multiplier 31, counting null as
     * 0, so equal items get equal hashes. Adding userList after the last multiply gives the same
     * value as one more chained step.
     */
    @Override
    public int hashCode() {
        int result = 0;
        int result2 = this.recordId == null ? 0 : this.recordId.hashCode();
        result2 = 31 * result2 + (this.songId == null ? 0 : this.songId.hashCode());
        result2 = 31 * result2 + (this.songName == null ? 0 : this.songName.hashCode());
        result2 = 31 * result2 + (this.recordLength == null ? 0 : this.recordLength.hashCode());
        result2 = 31 * result2 + (this.recordType == null ? 0 : this.recordType.hashCode());
        result2 = 31 * result2 + (this.lrcType == null ? 0 : this.lrcType.hashCode());
        result2 = 31 * result2 + (this.zanCount == null ? 0 : this.zanCount.hashCode());
        result2 = 31 * result2 + (this.zan == null ? 0 : this.zan.hashCode());
        result2 = 31 * result2 + (this.commentCount == null ? 0 : this.commentCount.hashCode());
        result2 = 31 * result2 + (this.shareCount == null ? 0 : this.shareCount.hashCode());
        result2 = 31 * result2 + (this.giftCount == null ? 0 : this.giftCount.hashCode());
        result2 = 31 * result2 + (this.mv == null ? 0 : this.mv.hashCode());
        result2 = 31 * result2 + (this.backgroundUrls == null ? 0 : this.backgroundUrls.hashCode());
        result2 = 31 * result2 + (this.mvPath == null ? 0 : this.mvPath.hashCode());
        result2 = 31 * result2 + (this.shareContent == null ? 0 : this.shareContent.hashCode());
        result2 = 31 * result2 + (this.shareId == null ? 0 : this.shareId.hashCode());
        result2 = 31 * result2 + (this.isRemove == null ? 0 : this.isRemove.hashCode());
        result2 = 31 * result2 + (this.isGroupLrc == null ? 0 : this.isGroupLrc.hashCode());
        result2 = 31 * result2 + (this.groupLrcPath == null ? 0 : this.groupLrcPath.hashCode());
        result2 = 31 * result2 + (this.lrcPath == null ? 0 : this.lrcPath.hashCode());
        result2 = 31 * result2 + (this.danmuTolanceTime == null ? 0 : this.danmuTolanceTime.hashCode());
        result2 = 31 * result2 + (this.shareUrl == null ? 0 : this.shareUrl.hashCode());
        result2 *= 31;
        if (this.userList != null) {
            result = this.userList.hashCode();
        }
        return result2 + result;
    }

    /**
     * Prints every field in declaration order, with lists through their own toString.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RecommendInfoItem(recordId=").append(this.recordId).append(", songId=").append(this.songId).append(", songName=").append(this.songName).append(", recordLength=").append(this.recordLength).append(", recordType=").append(this.recordType).append(", lrcType=").append(this.lrcType).append(", zanCount=").append(this.zanCount).append(", zan=").append(this.zan).append(", commentCount=").append(this.commentCount).append(", shareCount=").append(this.shareCount).append(", giftCount=").append(this.giftCount).append(", mv=").append(this.mv).append(", backgroundUrls=").append(this.backgroundUrls).append(", mvPath=").append(this.mvPath).append(", shareContent=").append(this.shareContent).append(", shareId=").append(this.shareId).append(", isRemove=").append(this.isRemove).append(", isGroupLrc=").append(this.isGroupLrc).append(", groupLrcPath=").append(this.groupLrcPath).append(", lrcPath=").append(this.lrcPath).append(", danmuTolanceTime=").append(this.danmuTolanceTime).append(", shareUrl=").append(this.shareUrl).append(", userList=").append(this.userList).append(')');
        return sb.toString();
    }
}
