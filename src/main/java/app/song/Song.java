/*
 * Holds one song record read from a server reply through Gson and turns it into the other models
 * of the app. Several int flags are read back as booleans by the is getters, and full head URLs
 * are built on demand by passing headUrl together with a user or chorus path to
 * ImageLoader.joinUrl. toSongModel copies the playback fields into a new SongInfo, and
 * toUploadInfo copies the share and owner fields into a new SongUploadInfo. getVelveRaInfo builds
 * a gift summary on its first call and returns that same object on every later call.
 */
package app.song;

import app.audio3.ImageLoader;
import app.audio3.Utils;
import app.chorus.BaseResponse2;
import app.chorus.FeatureFlags;
import app.chorus.SongTypeLimited;
import app.comment.CommentInfo;
import app.data.SongInfo;
import com.google.gson.annotations.SerializedName;

import song.SongType;

import java.util.ArrayList;
import java.util.List;

/**
 * Response model for one song. Most fields are filled from short JSON keys given by SerializedName,
 * and many flags arrive as ints where 1 means true.
 */
public class Song extends BaseResponse2 implements SongTypeLimited, FeatureFlags {

    private static final String MALE = "0";
    /**
     * isCollected compares with 1, so any other nonzero value still reads as not collected;
     * setCollected writes only 1 or 0.
     */
    @SerializedName("favorite")
    private int collected;
    /**
     * Read only by getVelveRaInfo, and only on its first call, when the gift summary is built.
     */
    @SerializedName("tg")
    private int giftCount;
    /**
     * Passed first to ImageLoader.joinUrl by both getUsrHeadUrlFull and getChorusHeadUrl, so a
     * change through setHeadUrl changes both results.
     */
    @SerializedName("c")
    private String headUrl;
    /**
     * Null until the first getVelveRaInfo call; after that the cached object is returned and is
     * not rebuilt from giftCount or mSenderInfoList.
     */
    private VelveRaInfo velveRaInfo;
    @SerializedName("tv")
    private int hotSum;
    @SerializedName("leavel")
    public String partInChoruslvStr = null;
    private float starTime;
    private static final String FEMALE = "1";
    @SerializedName("peti")
    private String petUrl = null;
    @SerializedName("petc")
    private int petCount = 0;
    private String youtubeId;
    private int isBlack;
    private int isCurBlack;
    @SerializedName("songHeadUrl")
    public String songHeadUrl = null;
    @SerializedName("lrc_paths")
    private List<String> lrcPaths;
    @SerializedName("lrc_sizes")
    private List<Integer> lrcSizes;
    private int mAuthorityDynamicType;
    /**
     * Has no JSON key and is set only through setTypeOfficial; a true value makes isMv true by
     * itself and is copied to the upload info as isOfficial.
     */
    private boolean mIsTypeOfficial;
    /**
     * This list reference, not a copy, becomes senderInfoList of the gift summary, so changes made
     * through either one are seen by both.
     */
    @SerializedName("al")
    private List<Object> mSenderInfoList;
    @SerializedName("petl")
    private int petLev = 0;
    @SerializedName("org_isGfrz")
    private int mOrgIsGfrz;
    @SerializedName("org_subscribeVipLevel")
    private int mOrgSubscribeVipLevel;
    public int gift_thanks_state = 0;
    @SerializedName("ak")
    public String lvStr = null;
    private int state = 1;
    @SerializedName("aj")
    public int attentState = 0;
    /**
     * Counts toward isMv only when getSongType also returns 1.
     */
    private int isDoubleTrack;
    @SerializedName("ag")
    private int chorusSum = 0;
    @SerializedName("a")
    private String mp3Url = null;
    @SerializedName("d")
    private String songName = null;
    @SerializedName("g")
    private String songId = null;
    @SerializedName("i")
    private String uploadTime = null;
    @SerializedName("k")
    private int favoriteCount = 0;
    @SerializedName("msg")
    public String message = null;
    @SerializedName("limitSongType")
    private int limitSongType;
    private int updateFlag;
    @SerializedName("UBG_zb")
    public String UBG_zb;
    @SerializedName("org_u_phb_url")
    public String org_u_phb_url;
    @SerializedName("zan")
    private int zan;
    @SerializedName("rankStr")
    public String rankStr = null;
    @SerializedName("rankStr_share")
    public String rankStr_share = null;
    @SerializedName("aa")
    private int otherChorusCount = 0;
    @SerializedName("subscribeVipLevel")
    private int mSubscribeVipLevel;
    @SerializedName("isGfrz")
    private int mIsGfrz;
    @SerializedName("s")
    private int recordType = 1;
    @SerializedName("b")
    private String usrId = null;
    @SerializedName("f")
    private String songDuration = null;
    public static final int UPDATE_INFO_ALL = 2;
    public static final int UPDATE_INFO_NONE = 0;
    @SerializedName("isPieceSong")
    private int mIsPieceSong;
    @SerializedName("e")
    private String usrNickName = null;
    @SerializedName("j")
    private int supportCount = 0;
    /**
     * When null, getShareIdOrMessage returns the inherited message instead; toUploadInfo turns
     * this text into an int through Utils.parseIntOrZero.
     */
    private String shareId = null;
    @SerializedName("ad")
    private int weight = 1;
    @SerializedName("u_phb_url")
    public String u_phb_url;
    @SerializedName("uIcon_zb")
    public String uIcon_zb;
    @SerializedName("ab")
    private String orgerAlbumLastUpadteDate = null;
    @SerializedName("x")
    private String partInchorusUsrNickName = null;
    /**
     * A value of 1 makes getSongType return 1 whatever songType holds.
     */
    @SerializedName("youtube")
    private int youtube;
    @SerializedName("chorus_aj")
    public int partInChorus_attentState = 0;
    private int positionMedal;
    /**
     * Raw int read by isMv and copied unchanged into the upload info's isMv.
     */
    @SerializedName("mv")
    private int mIsMv;
    @SerializedName("h")
    private String usrHeadUrl = null;
    @SerializedName("l")
    private int shareCount = 0;
    @SerializedName("is")
    private int isWeb = 0;
    @SerializedName("url")
    private String webUrl = null;
    @SerializedName("listen")
    private int mListenCount;
    @SerializedName("t")
    private String partInChorusUsrId = null;
    @SerializedName("u")
    private String partInChorusHeadUrl = null;
    @SerializedName("v")
    private String originateChorusMp3Url = null;
    @SerializedName("y")
    private String originateToneUrl = null;
    @SerializedName("w")
    private String onlinePlayUrl = null;
    @SerializedName("z")
    private String originateChorusId = null;
    private String recId = null;
    private String usrSpaceUrl = null;
    @SerializedName("p")
    private ArrayList<CommentInfo> commentList = null;
    @SerializedName("ac")
    private String partInerAlbumLastUpadteDate = null;
    @SerializedName("share_content")
    private String orgShareContent = null;
    @SerializedName("share_time")
    private String orgShareTime = null;

    @SerializedName("sing")
    private int isCanSing = 1;
    @SerializedName("n")
    private int commentCount = 0;
    /**
     * Starts as the same "0" string as MALE, as gender does.
     */
    @SerializedName("chorus_gender")
    private String partChorusGender = "0";
    @SerializedName("gender")
    private String gender = "0";

    private String medalUrl;
    private String org_medalUrl;
    private int org_positionMedal;

    /**
     * Read only through getSongType, which lets the youtube flag override it.
     */
    private int songType = 0;
    @SerializedName("ae")
    private int lrcType = 0;
    @SerializedName("af")
    private String extendSongLrc = null;
    @SerializedName("q")
    private String lrcPath = null;
    @SerializedName("lrc_size")
    private int lrcSize = 0;
    @SerializedName("song_source")
    private String songSource = null;
    @SerializedName("singer")
    private String singer = null;
    @SerializedName("accompany_path")
    private String accompanyPath = null;
    @SerializedName("accompany_size")
    private int accompanySize = 0;
    @SerializedName("top")
    private String topBangSongId = null;
    /**
     * Starts as an empty string rather than null, like joinRecordTime.
     */
    @SerializedName("releaseRecordTime")
    private String releaseRecordTime = "";
    @SerializedName("joinRecordTime")
    private String joinRecordTime = "";
    @SerializedName("orgUIcon_zb")
    public String orgUIcon_zb;
    @SerializedName("orgUBG_zb")
    public String orgUBG_zb;

    /**
     * Boxes the int, so callers get 0 rather than null when the value was never set.
     */
    public Integer getOrgPositionMedal() {
        return org_positionMedal;
    }

    public void setOrgShareContent(String orgShareContent) {
        this.orgShareContent = orgShareContent;
    }

    public String getOrgShareContent() {
        return orgShareContent;
    }

    public void setOrgShareTime(String orgShareTime) {
        this.orgShareTime = orgShareTime;
    }

    public String getOrgShareTime() {
        return orgShareTime;
    }

    public void setPositionMedal(int positionMedal) {
        this.positionMedal = positionMedal;
    }

    public int getOrgSubscribeVipLevel() {
        return mOrgSubscribeVipLevel;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getOriginateChorusId() {
        return originateChorusId;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    @Override
    public boolean isEnabled() {
        return isBlack == 1;
    }

    public int getOtherChorusCount() {
        return otherChorusCount;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getPartChorusGender() {
        return partChorusGender;
    }

    public void setSongDuration(String songDuration) {
        this.songDuration = songDuration;
    }

    /**
     * Joins the shared headUrl base with the chorus partner's head path; getUsrHeadUrlFull does
     * the same for the recording's own user.
     */
    public String getChorusHeadUrl() {
        return ImageLoader.joinUrl(headUrl, partInChorusHeadUrl);
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getPartInChorusUsrId() {
        return partInChorusUsrId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getPartInChorusNickName() {
        return partInchorusUsrNickName;
    }

    public void setSubscribeVipLevel(int subscribeVipLevel) {
        this.mSubscribeVipLevel = subscribeVipLevel;
    }

    public int getPositionMedal() {
        return positionMedal;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public String getRecId() {
        return recId;
    }

    public void setTypeOfficial(boolean typeOfficial) {
        this.mIsTypeOfficial = typeOfficial;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setUsrHeadUrl(String usrHeadUrl) {
        this.usrHeadUrl = usrHeadUrl;
    }

    public String getReleaseRecordTime() {
        return releaseRecordTime;
    }

    public void setUsrId(String usrId) {
        this.usrId = usrId;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setUsrNickName(String usrNickName) {
        this.usrNickName = usrNickName;
    }

    /**
     * Only a null shareId falls back to the inherited getMessage; an empty string is returned as
     * it is.
     */
    public String getShareIdOrMessage() {
        if (shareId == null)
            return getMessage();
        return shareId;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setZan(boolean isZan) {
        // Stores 1 or 0 so that isZan, which compares with 1, reads back the same value.
        this.zan = isZan ? 1 : 0;
    }

    public String getSongDuration() {
        return songDuration;
    }

    public VelveRaInfo getVelveRaInfo() {
        // Built on the first call from giftCount and mSenderInfoList; for example, with giftCount
        // 3 the summary holds 3 and keeps it even if giftCount changes afterwards.
        if (velveRaInfo == null) {
            velveRaInfo = new VelveRaInfo();
            velveRaInfo.giftCount = giftCount;
            velveRaInfo.senderInfoList = mSenderInfoList;
        }
        return velveRaInfo;
    }

    public String getSongName() {
        return songName;
    }

    public float getStarTime() {
        return starTime;
    }

    public int getSubscribeVipLevel() {
        return mSubscribeVipLevel;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public String getUsrHeadUrlFull() {
        return ImageLoader.joinUrl(headUrl, usrHeadUrl);
    }

    public String getMedalUrl() {
        return medalUrl;
    }

    public String getUsrId() {
        return usrId;
    }

    /** Whether the reply names the recording's user (the player's user list is built from it). */
    public boolean hasUserInfo() {
        // False for both a null and an empty id, so a blank "b" value counts as no user.
        return usrId != null && !usrId.isEmpty();
    }

    // lyric type 5 is reported as type 2
    public int getLrcType() {
        // Only this getter maps 5 to 2. toSongModel reads lrcType through this getter, so a
        // value of 5 reaches SongInfo as 2.
        return lrcType == 5 ? 2 : lrcType;
    }

    public String getUsrNickName() {
        return usrNickName;
    }

    public int getWeight() {
        return weight;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public boolean isSingDisabled() {
        // Only an exact 0 disables singing; the default 1 or any other value, such as 2, leaves it
        // enabled.
        return isCanSing == 0;
    }

    public boolean isCollected() {
        return 1 == collected;
    }

    public boolean isDoubleTrack() {
        return 1 == isDoubleTrack;
    }

    public boolean isGfrz() {
        return 1 == mIsGfrz;
    }

    public boolean isMv() {
        // && binds tighter than ||, so the last term needs both song type 1 and a double track;
        // for example, mv 0, not official, youtube 1 and isDoubleTrack 1 give getSongType 1 and so
        // true.
        return 1 == mIsMv || mIsTypeOfficial || 1 == getSongType() && isDoubleTrack();
    }

    public boolean isOrgGfrz() {
        return 1 == mOrgIsGfrz;
    }

    public SongInfo toSongModel() {
        // The source type is fixed at SYSTEM (code 1) and mTmpType at 1 here. The song type goes
        // through getSongType, so YouTube entries map to 1.
        SongInfo song = new SongInfo();
        song.setMp3PathOrUrl(mp3Url);
        // Uses the single lrcPath, not the lrcPaths list.
        song.setLrcPathOrUrl(lrcPath);
        // The mp3 size comes from accompany_size, since no other size field is passed here.
        song.setMp3Size(accompanySize);
        song.setLrcSize(lrcSize);
        song.setSongId(songId);
        song.setSongName(songName);
        song.setHeaderUrl(songHeadUrl);
        song.setLrcType(getLrcType());
        song.setSongType(getSongType());
        song.setInternalSongType(SongType.SYSTEM);
        song.setUserId(usrId);
        song.setSinger(singer);
        song.setNickName(usrNickName);
        song.setGender(gender);
        song.setRecordDate(uploadTime);
        song.setLimitSongType(limitSongType);
        song.mTmpType = 1;
        return song;
    }

    public boolean isPieceSong() {
        return 1 == mIsPieceSong;
    }

    public int getAuthorityDynamicType() {
        return mAuthorityDynamicType;
    }

    public boolean isTypeOfficial() {
        return mIsTypeOfficial;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public boolean isZan() {
        return 1 == zan;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this song's list; null when
     * none was parsed or set.
     */
    public ArrayList<CommentInfo> getCommentList() {
        return commentList;
    }

    public void setAuthorityDynamicType(int authorityDynamicType) {
        this.mAuthorityDynamicType = authorityDynamicType;
    }

    @Override
    public boolean isDismissible() {
        return isCurBlack == 1;
    }

    public String getExtendSongLrc() {
        return extendSongLrc;
    }

    public void setCollected(boolean collected) {
        this.collected = collected ? 1 : 0;
    }

    // YouTube entries always count as song type 1
    public int getSongType() {
        // For instance youtube 1 with songType 0 gives 1, while youtube 0 with songType 2 gives 2.
        if (1 == youtube) {
            return 1;
        }
        return songType;
    }

    public String getGender() {
        return gender;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setCommentList(ArrayList<CommentInfo> commentList) {
        this.commentList = commentList;
    }

    @Override
    public String getLabel() {
        return usrId;
    }

    public String getJoinRecordTime() {
        return joinRecordTime;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getListenCount() {
        return mListenCount;
    }

    public void setGfrz(boolean gfrz) {
        // Stores 1 or 0 so isGfrz reads it back; setOrgGfrz does the same for the org flag.
        mIsGfrz = gfrz ? 1 : 0;
    }

    public String getLrcPath() {
        return lrcPath;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    @Override
    public int getLimitSongType() {
        return limitSongType;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getLrcPaths() {
        return lrcPaths;
    }

    public void setLimitSongType(int limitSongType) {
        this.limitSongType = limitSongType;
    }

    public String getSongId() {
        return songId;
    }

    public String getMp3Url() {
        return mp3Url;
    }

    public void setListenCount(int listenCount) {
        mListenCount = listenCount;
    }

    public String getOnlinePlayUrl() {
        return onlinePlayUrl;
    }

    public void setMedalUrl(String medalUrl) {
        this.medalUrl = medalUrl;
    }

    @Override
    public boolean isSuccess() {
        // A "1" in the inherited mCode counts as success even when the superclass check says no.
        return super.isSuccess() || "1".equals(mCode);
    }

    public void setMp3Url(String mp3Url) {
        this.mp3Url = mp3Url;
    }

    public SongUploadInfo toUploadInfo() {
        // Builds a new SongUploadInfo on each call; fields not set here, such as songDuration,
        // commentCount and listenCount, keep the constructor's defaults rather than this song's
        // values.
        SongUploadInfo info = new SongUploadInfo();
        info.shareId = Utils.parseIntOrZero(shareId);
        info.isOfficial = mIsTypeOfficial;
        // Goes through setRecordId, which stores the id in the form AppUtils.normalizeId returns
        // rather than as received.
        info.setRecordId(recId);
        // Written as 1 here whatever this song's recordType field holds.
        info.recordType = 1;
        info.songName = songName;
        info.usrNickName = usrNickName;
        info.usrId = usrId;
        info.usrHeadUrl = usrHeadUrl;
        info.mp3Url = mp3Url;
        // Copies the raw mv int, not isMv(), so the official and double-track cases do not raise
        // it; whether the song is official is passed on separately as isOfficial.
        info.isMv = mIsMv;
        info.limitType = limitSongType;
        return info;
    }

    public void setMv(int mv) {
        // Takes the raw int, unlike the boolean setters nearby, so any value is stored; isMv
        // treats only 1 as set.
        mIsMv = mv;
    }

    public String getOrgMedalUrl() {
        return org_medalUrl;
    }

    public void setOrgGfrz(boolean gfrz) {
        mOrgIsGfrz = gfrz ? 1 : 0;
    }
}
