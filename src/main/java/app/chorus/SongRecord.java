/*
 * Maps one song record from a list reply, with counts, ranking, comment and pet fields, and
 * converts it into two other models. toSongModel fills a SongUploadInfo and toRecordingInfo fills
 * a RoomRecord; both take the numeric record id as a string and copy the limit type.
 * isYoutubeTrack combines the source type with two exclusion flags.
 */
package app.chorus;

import app.song.SongUploadInfo;
import java.io.Serializable;
import com.google.gson.annotations.SerializedName;
import song.SongOrigin;

public class SongRecord implements Serializable, SongTypeLimited {
    @SerializedName("limitSongType")
    private int limitSongType;

    @SerializedName("mv")
    private int mMv;

    @SerializedName("p3")
    public String mAlbumCoverPath;

    @SerializedName("pe")
    public int mChorus;

    @SerializedName("pi")
    public String mChorusUserNickName;

    @SerializedName("p9")
    public String mCommentCount;

    @SerializedName("pa")
    public int mFavouriteCount;

    @SerializedName("p11")
    public int mGiftCount;

    @SerializedName("pc")
    public String mLastCommentContent;

    @SerializedName("pb")
    public String mLastCommentUserNickName;

    @SerializedName("p7")
    public int mLikeCount;

    @SerializedName("p8")
    public int mListenCount;

    @SerializedName("petl")
    public int mPetLevel;

    @SerializedName("petc")
    public int mPetCount;

    @SerializedName("p1")
    public int mRecordId;

    @SerializedName("pd")
    public int mRecommend;

    @SerializedName("p4")
    public int mRank;

    @SerializedName("p6")
    public int mScore;

    @SerializedName("p10")
    public int mShareCount;

    @SerializedName("p2")
    public String mSongName;

    @SerializedName("pg")
    private String mSongSourceType;

    @SerializedName("p5")
    public String mUploadTime;

    @SerializedName("pf")
    public int mWegith;

    @SerializedName("isDoubleTrack")
    private int isDoubleTrack;

    /**
     * Unlike the fields around it, this one has no SerializedName annotation; isYoutubeTrack reads
     * it.
     */
    private int isBackupsSong;

    @SerializedName("limitSongType2")
    private int limitSongType2;

    public SongUploadInfo toSongModel() {
        SongUploadInfo songUploadInfo = new SongUploadInfo();
        // The int record id becomes its decimal string, so 42 becomes "42".
        songUploadInfo.setRecordId(String.valueOf(this.mRecordId));
        songUploadInfo.recordType = 1;
        // Whatever this record holds, the MP3 URL, nickname and user id are left null, the comment
        // count is 0, and the record type and song state are fixed at 1.
        songUploadInfo.mp3Url = null;
        songUploadInfo.songName = this.mSongName;
        songUploadInfo.usrNickName = null;
        songUploadInfo.usrId = null;
        songUploadInfo.songState = 1;
        songUploadInfo.commentCount = 0;
        songUploadInfo.limitType = this.limitSongType;
        return songUploadInfo;
    }

    public ShareRecord toRecordingInfo() {
        // Builds the RoomRecord subtype but returns it as a ShareRecord. Unlike toSongModel, it
        // also passes mv and the second limit type.
        ShareRecord roomRecord = new ShareRecord.RoomRecord();
        roomRecord.mRecordingId = String.valueOf(this.mRecordId);
        roomRecord.mSongName = this.mSongName;
        roomRecord.mShareDate = this.mUploadTime;
        roomRecord.mOriginalUserNickName = this.mChorusUserNickName;
        roomRecord.setMv(this.mMv);
        roomRecord.setLimitSongType(this.limitSongType);
        roomRecord.setLimitSongType2(this.limitSongType2);
        return roomRecord;
    }

    public boolean isMv() {
        return mMv == 1;
    }

    public boolean isYoutubeTrack() {
        // True only when the source type string equals the YouTube type number written as text and
        // neither isBackupsSong nor isDoubleTrack is 1. A null source type gives false.
        return String.valueOf(SongOrigin.YOUTUBE.getType()).equals(this.mSongSourceType)
                && 1 != isBackupsSong && 1 != isDoubleTrack;
    }

    @Override
    public int getLimitSongType() {
        return limitSongType;
    }
}
