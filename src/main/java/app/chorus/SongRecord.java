package app.chorus;

import app.song.SongUploadInfo;
import java.io.Serializable;
import kj.c_2;
import song.SongOrigin;

public class SongRecord implements Serializable, SongTypeLimited {
    @c_2("limitSongType")
    private int limitSongType;

    @c_2("mv")
    private int mMv;

    @c_2("p3")
    public String mAlbumCoverPath;

    @c_2("pe")
    public int mChorus;

    @c_2("pi")
    public String mChorusUserNickName;

    @c_2("p9")
    public String mCommentCount;

    @c_2("pa")
    public int mFavouriteCount;

    @c_2("p11")
    public int mGiftCount;

    @c_2("pc")
    public String mLastCommentContent;

    @c_2("pb")
    public String mLastCommentUserNickName;

    @c_2("p7")
    public int mLikeCount;

    @c_2("p8")
    public int mListenCount;

    @c_2("petl")
    public int mPetLevel;

    @c_2("petc")
    public int mPetCount;

    @c_2("p1")
    public int mRecordId;

    @c_2("pd")
    public int mRecommend;

    @c_2("p4")
    public int mRank;

    @c_2("p6")
    public int mScore;

    @c_2("p10")
    public int mShareCount;

    @c_2("p2")
    public String mSongName;

    @c_2("pg")
    private String mSongSourceType;

    @c_2("p5")
    public String mUploadTime;

    @c_2("pf")
    public int mWegith;

    @c_2("isDoubleTrack")
    private int isDoubleTrack;

    /**
     * This field has no JSON annotation, so it stays 0 unless set some other way. While it is 0,
     * isYoutubeTrack does not exclude on backup status.
     */
    private int isBackupsSong;

    @c_2("limitSongType2")
    private int limitSongType2;

    /**
     * This builds an upload model with fixed recordType 1 and songState 1. It clears the URL and
     * user fields and copies only the id, the name and limitSongType.
     */
    public SongUploadInfo toSongModel() {
        SongUploadInfo songUploadInfo = new SongUploadInfo();
        songUploadInfo.setRecordId(String.valueOf(this.mRecordId));
        songUploadInfo.recordType = 1;
        songUploadInfo.mp3Url = null;
        songUploadInfo.songName = this.mSongName;
        songUploadInfo.usrNickName = null;
        songUploadInfo.usrId = null;
        songUploadInfo.songState = 1;
        songUploadInfo.commentCount = 0;
        songUploadInfo.limitType = this.limitSongType;
        return songUploadInfo;
    }

    /**
     * limitSongType2 is copied here but not by toSongModel.
     */
    public ShareRecord toRecordingInfo() {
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
        // The source type is compared as the string form of the YouTube type. Backup and
        // double-track records are excluded.
        return String.valueOf(SongOrigin.YOUTUBE.getType()).equals(this.mSongSourceType)
                && 1 != isBackupsSong && 1 != isDoubleTrack;
    }

    @Override
    public int getLimitSongType() {
        return limitSongType;
    }
}
