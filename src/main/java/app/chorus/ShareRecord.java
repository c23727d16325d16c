/*
 * Models one share feed entry that Gson reads from JSON, most fields accepting a "c"-numbered key
 * or an "a"-numbered alternate. Many accessors choose between two field sets: isOriginalShare
 * (zero original share id) picks the sharer's or the forwarded original's data, and isDynamic
 * (dynamic type 1) picks official counters over regular ones. Three nested subclasses map
 * different keys for room, rank and QC data and fill the abstract getters.
 * getShareContentSpannable returns raw content until linkifyShareContent runs, and span clicks
 * reach the listener given to setSpanListener.
 */
package app.chorus;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.audio3.HeroCommonManager;
import app.audio3.ImageLoader;
import app.audio3.Utils;
import app.download3.ChatLinkListener;
import app.medal.MedalHolder;
import app.song.SongUploadInfo;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.annotations.SerializedName;

public abstract class ShareRecord extends BaseResponse2 implements ValueSupplier, SongTypeLimited,
        MedalHolder, FeatureFlags {
    /**
     * Gson accepts either "c1" or the alternate "a1" when reading and writes "c1"; every field
     * below that lists an alternate works the same way, and the alternate numbers do not track the
     * primary ones (a6 pairs with c24).
     */
    @SerializedName(alternate = "a1", value = "c1")
    public int mShareId;
    @SerializedName(alternate = "a2", value = "c2")
    public String mShareDate;
    @SerializedName(alternate = "a3", value = "c3")
    public int mUserID;
    @SerializedName(alternate = "a4", value = "c4")
    public String mUserNickName;
    @SerializedName(alternate = "a5", value = "c5")
    public String mAvatarAddress;
    @SerializedName("h")
    public String mAvatarAddressHead;
    @SerializedName(alternate = "a6", value = "c24")
    public String mShareContent;
    /**
     * Starts as "0", so when Gson builds the record through a subclass's no-arg constructor and
     * the key is missing, the id stays "0" instead of null; getRecordingId also reports "0" for
     * dynamic entries.
     */
    @SerializedName(alternate = "a7", value = "c12")
    public String mRecordingId = "0";
    @SerializedName(alternate = "a8", value = "c13")
    public String mSongName;
    @SerializedName(alternate = "a9", value = "c14")
    public int mRecordingUserId;
    @SerializedName(alternate = "a10", value = "c15")
    public String mRecordingUserNickName;
    @SerializedName(alternate = "a11", value = "c16")
    public String mRecordingAvatarAddress;
    @SerializedName(alternate = "a12", value = "c17")
    public int mRecordingType;
    @SerializedName(alternate = "a13", value = "c18")
    public int mRecordingLevel;
    @SerializedName(alternate = "a14", value = "c20")
    private int mPlayCount;
    @SerializedName(alternate = "a15", value = "c21")
    public int mCommentCount;
    @SerializedName(alternate = "a16", value = "c22")
    public int mGiftCount;
    @SerializedName(alternate = "a17", value = "c23")
    public int mForwardCount;
    @SerializedName(alternate = "a18", value = "c19")
    public String mRecordingWebPlayAddress;
    /**
     * Fields c6 to c11 describe the original share when this entry forwards one; a zero
     * mOriginalShareId, including a missing key, makes isOriginalShare true and switches getLabel,
     * isEnabled and isDismissible to the sharer's side.
     */
    @SerializedName("c6")
    public int mOriginalUserId;
    @SerializedName("c7")
    public String mOriginalUserNickName;
    @SerializedName("c8")
    public String mOriginalAvatarAddress;
    @SerializedName("c9")
    public String mOriginalShareContent;
    @SerializedName("c10")
    public int mOriginalShareId;
    @SerializedName("c11")
    public String mOriginalShareDate;
    @SerializedName(alternate = "a21", value = "c27")
    private int mLikeCount;
    @SerializedName(alternate = "a19", value = "c25")
    private List<UserProfile2> mChorusUserList;
    @SerializedName(alternate = "a20", value = "c26")
    public String mCoverUrl;
    @SerializedName("coverImg")
    public String mOfficialCoverUrl;
    @SerializedName("playCount")
    private int mOfficialPlayCount;
    @SerializedName("dZanCount")
    private int mOfficialLikeCount;
    @SerializedName("youtubeId")
    public String mYoutubeId;
    @SerializedName("videoUrl")
    public String mVideoUrl;
    @SerializedName("imgUrl")
    public String mImgUrl;
    @SerializedName("videoNameStr")
    public String mVideoNameStr;
    @SerializedName("dType")
    private int mDType;
    @SerializedName(alternate = "a22", value = "c28")
    private int mIsMv;
    @SerializedName("isZan")
    public int mIsZan;
    @SerializedName("dynamicType")
    public int mDynamicType;
    @SerializedName("authorityDynamicType")
    public int mAuthorityDynamicType;
    @SerializedName("u_level")
    public String mUserLevel = "";
    @SerializedName("isGfrz")
    private int mIsGfrz;
    @SerializedName("org_isGfrz")
    private int mOrgIsGfrz;
    @SerializedName("uIcon_zb")
    public String mUIcon_zb;
    @SerializedName("zb_bg")
    public String mZb_bg;
    @SerializedName("orgUIcon_zb")
    public String mOrgUIcon_zb;
    @SerializedName("org_zb_bg")
    public String mOrg_zb_bg;
    @SerializedName("u_phb_url")
    public String mPhbUrl;
    @SerializedName("org_u_phb_url")
    public String mOrg_u_phb_url;
    // B类规则
    private int isBlackB;
    private int isCurBlackB;
    // A类规则
    private int isBlackA;
    private int isCurBlackA;
    @SerializedName("org_u_level")
    public String mOriginalUserLevel;
    @SerializedName("limitSongType")
    private int limitSongType;
    @SerializedName("limitSongType2")
    private int limitSongType2;
    @SerializedName("subscribeVipLevel")
    private int mSubscribeVipLevel;        // 订阅VIP等级
    @SerializedName("org_subscribeVipLevel")
    private int mOrgSubscribeVipLevel;        // 原作订阅VIP等级
    private int isDoubleTrack;        //0-不是，1-是双轨

    private int positionMedal;
    private int org_positionMedal;
    private String medalUrl;
    private String org_medalUrl;

    /**
     * Falls back to the raw mShareContent whenever the cached sequence is null, as it is before
     * linkifyShareContent runs; afterwards it may be a shortened string or a
     * SpannableStringBuilder with a clickable room id.
     */
    public CharSequence getShareContentSpannable() {
        return mShareContentCharSequence == null ? mShareContent : mShareContentCharSequence;
    }

    public abstract boolean isQc();

    public abstract String getRoomName();

    public abstract String getRoomCover();

    public abstract int getRoomId();

    public int getVipLevel() {
        return this.mSubscribeVipLevel;
    }

    /**
     * Original shares use the A flag, forwards the B flag; e.g. mOriginalShareId 0 with isBlackA 1
     * gives true even when isBlackB is 0. isDismissible below picks between the Cur flags the same
     * way.
     */
    @Override
    public boolean isEnabled() {
        return isOriginalShare() ? isBlackA == 1 : isBlackB == 1;
    }

    @Override
    public boolean isDismissible() {
        return isOriginalShare() ? isCurBlackA == 1 : isCurBlackB == 1;
    }

    /**
     * Original shares are labelled with the sharer's id, forwards with the original author's; e.g.
     * mOriginalShareId 5 and mOriginalUserId 42 give "42". A missing id yields "0", never null.
     */
    @Override
    public String getLabel() {
        return isOriginalShare() ? String.valueOf(mUserID) : String.valueOf(mOriginalUserId);
    }

    public boolean isDoubleTrack() {
        return 1 == isDoubleTrack;
    }

    public boolean isGfrz() {
        return 1 == mIsGfrz;
    }

    public boolean isMv() {
        return 1 == mIsMv;
    }

    public boolean isOrgGfrz() {
        return 1 == mOrgIsGfrz;
    }

    public boolean isOriginalShare() {
        return mOriginalShareId == 0;
    }

    //原作所属人VIP等级
    public boolean isOrgVip() {
        // The answer comes wholly from HeroCommonManager.shouldSkipRecord applied to the original
        // author's subscription VIP level; isSubscribeVip applies the same call to the sharer's
        // level.
        return HeroCommonManager.shouldSkipRecord(mOrgSubscribeVipLevel);
    }

    public boolean isDynamic() {
        return 1 == mDynamicType;
    }

    @Override
    public boolean isSubscribeVip() {
        return HeroCommonManager.shouldSkipRecord(mSubscribeVipLevel);
    }

    public abstract boolean isRoomType();

    @Override
    public Integer getPositionMedal() {
        return positionMedal;
    }

    public void setPositionMedal(int positionMedal) {
        this.positionMedal = positionMedal;
    }

    @Override
    public String getMedalUrl() {
        return medalUrl;
    }

    public void setMedalUrl(String medalUrl) {
        this.medalUrl = medalUrl;
    }

    public String getOrgMedalUrl() {
        return org_medalUrl;
    }

    public Integer getOrgPositionMedal() {
        return org_positionMedal;
    }

    public void setMv(final int mv) {
        mIsMv = mv;
    }

    public String getExceptionStr() {
        return null;
    }

    /**
     * Base default of an empty string; LiveRoomRecord and RoomRecord return their mapped field,
     * which can be null, while RankRecord keeps this default.
     */
    public String getOriginalRankStr() {
        return "";
    }

    public abstract String getRankStr();

    public void setLimitSongType(final int limitSongType) {
        this.limitSongType = limitSongType;
    }

    @Override
    public int getLimitSongType() {
        return limitSongType;
    }

    public void setLimitSongType2(int limitSongType2) {
        this.limitSongType2 = limitSongType2;
    }

    public int getLimitSongType2() {
        return limitSongType2;
    }

    public void setSubscribeVipLevel(int mSubscribeVipLevel) {
        this.mSubscribeVipLevel = mSubscribeVipLevel;
    }

    public int getSubscribeVipLevel() {
        return mSubscribeVipLevel;
    }

    public void setOrgSubscribeVipLevel(int mOrgSubscribeVipLevel) {
        this.mOrgSubscribeVipLevel = mOrgSubscribeVipLevel;
    }

    public int getOrgSubscribeVipLevel() {
        return mOrgSubscribeVipLevel;
    }

    /**
     * Never null: a missing list yields the shared immutable empty list, otherwise the record's
     * own list is returned, so changes made through it alter the record.
     */
    public List<UserProfile2> getChorusUserList() {
        return mChorusUserList == null ? Collections.<UserProfile2>emptyList() : mChorusUserList;
    }

    /**
     * Dynamic entries read the official counter; e.g. dynamic type 1 with official 7 and regular 3
     * returns 7, while any other type returns 3. getLikeCount chooses the same way.
     */
    public int getPlayCount() {
        return isDynamic() ? mOfficialPlayCount : mPlayCount;
    }

    /**
     * Writes the field getPlayCount reads, so mDynamicType must already hold its final value or
     * the count lands in the other counter; setLikeCount follows the same rule.
     */
    public void setPlayCount(int playCount) {
        if (isDynamic()) {
            mOfficialPlayCount = playCount;
        } else {
            mPlayCount = playCount;
        }
    }

    public int getLikeCount() {
        return isDynamic() ? mOfficialLikeCount : mLikeCount;
    }

    public void setLikeCount(int likeCount) {
        if (isDynamic()) {
            mOfficialLikeCount = likeCount;
        } else {
            mLikeCount = likeCount;
        }
    }

    public String getRecordingId() {
        return isDynamic() ? "0" : mRecordingId;
    }

    /**
     * Copies six counters from record (regular play, comment, gift, forward and like counts plus
     * the official like count) and returns true only when none differed. E.g. if only the comment
     * count goes from 3 to 5, this record takes 5 and the result is false. record must be
     * non-null, since its fields are read directly.
     */
    public boolean updateCountsFrom(ShareRecord record) {
        boolean unchanged = true;
        if (this.mPlayCount != record.mPlayCount) {
            this.mPlayCount = record.mPlayCount;
            unchanged = false;
        }
        if (this.mCommentCount != record.mCommentCount) {
            this.mCommentCount = record.mCommentCount;
            unchanged = false;
        }
        if (this.mGiftCount != record.mGiftCount) {
            this.mGiftCount = record.mGiftCount;
            unchanged = false;
        }
        if (this.mForwardCount != record.mForwardCount) {
            this.mForwardCount = record.mForwardCount;
            unchanged = false;
        }
        if (this.mLikeCount != record.mLikeCount) {
            this.mLikeCount = record.mLikeCount;
            unchanged = false;
        }
        if (this.mOfficialLikeCount != record.mOfficialLikeCount) {
            this.mOfficialLikeCount = record.mOfficialLikeCount;
            unchanged = false;
        }
        return unchanged;
    }

    //本地拼接字符串
    private transient CharSequence mShareContentCharSequence;

    /**
     * Caches the raw content first so every early exit still leaves a usable value, and goes
     * further only for room-type entries with text. Later steps overwrite mShareContent itself, so
     * a second call works on the already shortened text.
     */
    public void linkifyShareContent() {
        mShareContentCharSequence = mShareContent;
        if (!isRoomType() || !Utils.hasText(mShareContent)) {
            return;
        }
        // A match needs an http or https scheme and cannot end on '?', '!', ':', ',', '.' or ';',
        // so a URL followed by a period leaves the period out.
        String reg = "(https?)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]";
        Matcher m = Pattern.compile(reg).matcher(mShareContent);
        while (m.find()) {
            String urlStr = m.group();
            // Only the first URL containing the room share path matters: everything from its first
            // occurrence onward is dropped. E.g. "Join room 1234 " followed by such a URL becomes
            // "Join room 1234 ", and with roomId 1234 the id is then found at index 10, giving end
            // 14.
            if (urlStr.contains("/ShareApp?roomId=")) {
                mShareContent = mShareContent.substring(0, mShareContent.indexOf(urlStr));
                break;
            }
        }
        SpannableStringBuilder ss = new SpannableStringBuilder(mShareContent);
        String key = String.valueOf(getRoomId());
        int index = mShareContent.indexOf(key);
        if (index < 0) {
            mShareContentCharSequence = mShareContent;
            return;
        }
        int end = index + key.length();
        //设置对应颜色
        ClickableSpan subCs = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so it may be set after linkify runs; with
                // none set the click does nothing. The command carries the room id after a '|'
                // separator.
                if (mSpanListener != null)
                    mSpanListener.onCommand(view, "http://kr_go_live_room|" + getRoomId());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);// 去掉下划线
                ds.setColor(Color.BLUE);// 设置颜色
            }
        };
        ss.setSpan(subCs, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mShareContentCharSequence = ss;
    }

    /**
     * Packs this entry into a SongUploadInfo. Dynamic entries get the video name and a "0" record
     * id and are flagged official; mp3Url stays null and recordType is fixed at 1. When
     * mOriginalShareContent holds non-blank text the nickname comes from the original author and
     * usrId is null, otherwise both come from the sharer; the avatar comes from the sharer's
     * fields in either case.
     */
    @Override
    public SongUploadInfo getValue() {
        final SongUploadInfo info = new SongUploadInfo();
        info.shareId = mShareId;
        info.setRecordId(getRecordingId());
        info.isOfficial = isDynamic();
        info.chorusCount = mAuthorityDynamicType;
        info.mp3Url = null;
        info.recordType = 1;
        info.songName = isDynamic() ? mVideoNameStr : mSongName;
        if (mOriginalShareContent == null || mOriginalShareContent.trim().length() <= 0) {
            info.usrNickName = mUserNickName;
            info.usrId = String.valueOf(mUserID);
        } else {
            info.usrNickName = mOriginalUserNickName;
            info.usrId = null;
        }
        info.usrHeadUrl = ImageLoader.joinUrl(mAvatarAddressHead, mAvatarAddress);
        info.isMv = mIsMv;
        info.limitType = limitSongType;
        return info;
    }

    public static class Extra implements Serializable {
        public boolean enabled;
    }

    public static ChatLinkListener getSpanListener(ShareRecord c) {
        return c.mSpanListener;
    }

    public void setSpanListener(ChatLinkListener mSpanListener) {
        this.mSpanListener = mSpanListener;
    }

    private transient ChatLinkListener mSpanListener;

    public Extra mExtra = new Extra();

    /**
     * Live room variant. Its keys c29 to c33 mean different things than in RoomRecord (here c29 is
     * the QC flag, there the rank), so the JSON must be parsed into the matching subclass. Month
     * and rank number fields are mapped, but only the rank strings are exposed.
     */
    public static class LiveRoomRecord extends ShareRecord {
        @SerializedName("c29")
        private int mIsQc;
        @SerializedName("c30")
        private int mTypeLive;
        @SerializedName("c31")
        private String mLiveCover;
        @SerializedName("c32")
        private String mLiveName;
        @SerializedName("c33")
        private int mLiveId;

        @SerializedName("mo_user")
        private String mMonthStr;
        @SerializedName("rank_user")
        private int mRank;
        @SerializedName("rankStr_user")
        private String mRankStr;
        @SerializedName("mo_share")
        private String mOriginalMonthStr;
        @SerializedName("rank_song")
        private int mOriginalRank;
        @SerializedName("rankStr_share")
        private String mOriginalRankStr;
        @SerializedName("c37")
        private String mRoomCover;
        @SerializedName("c38")
        private String mRoomName;
        @SerializedName("c36")
        private int mTypeRoom;
        @SerializedName("c39")
        private int mRoomId;
        @SerializedName("c40") //异常翻唱 c41:异常翻唱文字
        private int mException;
        @SerializedName("c41")
        private String mExceptionStr;

        public LiveRoomRecord() {
        }

        @Override
        public boolean isQc() {
            // QC needs flag 1 and a single track; e.g. mIsQc 1 with isDoubleTrack 1 gives false.
            return 1 == mIsQc && !isDoubleTrack();
        }

        @Override
        public boolean isRoomType() {
            return 1 == mTypeRoom;
        }

        @Override
        public String getRoomCover() {
            return mRoomCover;
        }

        @Override
        public int getRoomId() {
            return mRoomId;
        }

        @Override
        public String getRoomName() {
            return mRoomName;
        }

        @Override
        public String getExceptionStr() {
            // Text is exposed only when c40 is -1; any other value, including a missing key,
            // yields null even if c41 holds text.
            return -1 == mException ? mExceptionStr : null;
        }

        @Override
        public String getOriginalRankStr() {
            return mOriginalRankStr;
        }

        @Override
        public String getRankStr() {
            return mRankStr;
        }
    }

    /**
     * Room share variant that also acts as its own ShareItem: getDetail returns itself and
     * isSelected is always true. Adds the room host's name, icon and id plus a passphrase flag,
     * and is the only subclass whose rank string can be changed after parsing.
     */
    public static class RoomRecord extends ShareRecord implements ShareItem {
        @SerializedName("c29")
        private int mRank;
        @SerializedName("c30")
        private String mMonthStr;
        @SerializedName("c31")
        private String mRankStr;
        @SerializedName("c32")
        private int mOriginalRank;
        @SerializedName("c33")
        private String mOriginalMonthStr;
        @SerializedName("c34")
        private String mOriginalRankStr;
        @SerializedName("c35")
        private int mIsQc;
        @SerializedName("c36")
        private int mTypeRoom;
        @SerializedName("c37")
        private String mRoomCover;
        @SerializedName("c38")
        private String mRoomName;
        @SerializedName("c39")
        private int mRoomId;
        @SerializedName("isHavePwd")
        private int isHavePwd;
        @SerializedName("roomMasterName")
        private String roomMasterName;
        @SerializedName("roomMasterIcon")
        private String roomMasterIcon;
        @SerializedName("roomMasterUserId")
        private int roomMasterUserId;

        public RoomRecord() {
        }

        @Override
        public boolean isQc() {
            return 1 == mIsQc && !isDoubleTrack();
        }

        @Override
        public boolean isRoomType() {
            return 1 == mTypeRoom;
        }

        @Override
        public String getRoomCover() {
            return mRoomCover;
        }

        @Override
        public int getRoomId() {
            return mRoomId;
        }

        @Override
        public String getRoomName() {
            return mRoomName;
        }

        public String getRoomMasterIcon() {
            return roomMasterIcon;
        }

        public String getRoomMasterName() {
            return roomMasterName;
        }

        public int getRoomMasterUserId() {
            return roomMasterUserId;
        }

        @Override
        public ShareRecord getDetail() {
            return this;
        }

        //是否是需要口令进入的房间
        public boolean hasPassword() {
            return 1 == isHavePwd;
        }

        @Override
        public boolean isSelected() {
            return true;
        }

        public void setRankStr(String rankStr) {
            this.mRankStr = rankStr;
        }

        @Override
        public String getOriginalRankStr() {
            return mOriginalRankStr;
        }

        @Override
        public String getRankStr() {
            return mRankStr;
        }
    }

    /**
     * Rank-only variant without room data: room getters give null or 0, and isRoomType and isQc
     * are false, so linkifyShareContent never adds a span. It inherits the empty original rank
     * string and null exception text, and reads ranks from "rank", "mo" and "rankStr".
     */
    public static class RankRecord extends ShareRecord {
        public RankRecord() {
        }

        @SerializedName("rank")
        private int mRank;
        @SerializedName("mo")
        private String mMonthStr;
        @SerializedName("rankStr")
        private String mRankStr;


        @Override
        public String getRoomCover() {
            return null;
        }

        @Override
        public int getRoomId() {
            return 0;
        }

        @Override
        public String getRoomName() {
            return null;
        }

        @Override
        public boolean isQc() {
            return false;
        }

        @Override
        public boolean isRoomType() {
            return false;
        }


        @Override
        public String getRankStr() {
            return mRankStr;
        }
    }
}
