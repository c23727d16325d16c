/*
 * Holds one official post that Gson decodes from short JSON keys, with a nested Comment type for
 * the comments embedded in it. toFeedInfo copies the post into a new Song for the feed whatever
 * the response status. It turns the share id, user id, gender and duration into strings and each
 * Comment into a CommentInfo. toShareInfo copies the post into a ShareRecord.RoomRecord, filling
 * the post fields only when isSuccess holds. shareId is set through setShareId, so call that
 * before either conversion or both carry 0. equals, hashCode and toString walk the same decoded
 * fields in one order and leave out shareId.
 */
package app.chorus;

import app.comment.CommentInfo;
import app.song.Song;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class OfficialPostInfo extends BaseResponse2 implements SongTypeLimited {

    @Expose(serialize = false, deserialize = false)
    private int shareId;
    /**
     * toFeedInfo maps exactly 1 to true and every other value to false, while toShareInfo passes
     * the raw int on.
     */
    @SerializedName("zan")
    private int isZan = 0;
    /**
     * Chooses which play source toFeedInfo uses, while toShareInfo copies both URLs and this type
     * unchanged.
     */
    @SerializedName("authorityDynamicType")
    private int authorityDynamicType = 0;
    @SerializedName("a")
    private String videoUrl;
    @SerializedName("youtubeId")
    private String youtubeId;
    @SerializedName("mv")
    private int mv = 0;
    /**
     * Kept as an int here; toFeedInfo turns it into decimal text for the Song, e.g. 1024 becomes
     * "1024".
     */
    @SerializedName("b")
    private int userId;
    @SerializedName("c")
    private String avatarAddressHead;
    @SerializedName("e")
    private String userNickName;
    @SerializedName("f")
    private int videoDuration;
    @SerializedName("h")
    private String avatarAddress;
    @SerializedName("share_content")
    private String shareContent;
    @SerializedName("share_time")
    private String shareDate;
    @SerializedName("j")
    private int likeCount;
    /**
     * Decoded and compared in equals, but neither conversion copies it.
     */
    @SerializedName("coverImg")
    private String coverImg;
    @SerializedName("videoNameStr")
    private String videoNameStr;
    @SerializedName("playCount")
    private int playCount;
    @SerializedName("gender")
    private int gender;
    @SerializedName("uIcon_zb")
    private String uIcon_zb;
    @SerializedName("UBG_zb")
    private String Zb_bg;
    @SerializedName("u_phb_url")
    private String phbUrl;
    @SerializedName("rankStr")
    private String rankStr;
    @SerializedName("subscribeVipLevel")
    private int subscribeVipLevel;
    /**
     * Only toFeedInfo carries this over, into the Song's attentState.
     */
    @SerializedName("aj")
    private int attentionStatus;
    /**
     * Stays null when the key is absent; toFeedInfo checks for that before converting entries.
     */
    @SerializedName("p")
    private List<Comment> commentList;
    /**
     * A count reported separately from commentList, copied as is by both conversions and never
     * recomputed from the list's size, so the two may differ.
     */
    @SerializedName("n")
    private int commentCount;
    /**
     * Boxed so that a missing key stays null instead of 0; getLimitSongType turns that null into
     * 0.
     */
    @SerializedName("limitSongType")
    private Integer songLimit;

    /**
     * Without SerializedName, Gson matches this and positionMedal by their field names; both
     * conversions copy medalUrl as is.
     */
    private String medalUrl;
    private Integer positionMedal;

    /**
     * Builds a fresh Song for the feed. It copies code and message, fixes recId and songId to "0"
     * and marks the post as official through the setTypeOfficial, setGfrz and setOrgGfrz flags. It
     * then appends one CommentInfo per decoded Comment. Unlike toShareInfo it does not look at
     * isSuccess, so a failed response still yields a Song holding whatever fields were decoded.
     */
    public final Song toFeedInfo() {
        Song info = new Song();
        info.mCode = this.mCode;
        info.mMessage = this.mMessage;
        // Read at call time, so setShareId has to run before this; an unset id yields "0".
        info.setShareId(String.valueOf(this.shareId));
        info.setRecId("0");
        info.setGender(String.valueOf(this.gender));
        info.setMv(this.mv);
        info.setSongName(this.videoNameStr);
        info.setHeadUrl(this.avatarAddressHead);
        info.setUsrHeadUrl(this.avatarAddress);
        info.setUsrId(String.valueOf(this.userId));
        info.setSubscribeVipLevel(this.subscribeVipLevel);
        info.setMedalUrl(medalUrl);
        // Unboxing a null Integer would throw a NullPointerException, so a missing value becomes
        // 0.
        info.setPositionMedal(positionMedal == null ? 0 : positionMedal);
        // Values 0, 2 or -1 all give false here; only 1 gives true.
        info.setZan(this.isZan == 1);
        info.uIcon_zb = this.uIcon_zb;
        info.setUsrNickName(this.userNickName);
        // The duration goes over as decimal text, e.g. 185 becomes "185".
        info.setSongDuration(String.valueOf(this.videoDuration));
        info.setListenCount(this.playCount);
        info.setSupportCount(this.likeCount);
        info.attentState = this.attentionStatus;
        info.setCommentCount(this.commentCount);
        info.setTypeOfficial(true);
        // The URL chosen next depends on this same value: any type other than 3, such as 1 or 2,
        // takes videoUrl, so the Song's type tells readers how to read its mp3 URL.
        info.setAuthorityDynamicType(this.authorityDynamicType);
        // type 3 posts play from YouTube
        info.setMp3Url(3 == this.authorityDynamicType
                ? this.youtubeId : this.videoUrl);
        info.setOrgShareContent(this.shareContent);
        info.setOrgShareTime(this.shareDate);
        info.lvStr = "";
        info.setSongId("0");
        info.setGfrz(true);
        info.setOrgGfrz(true);
        // Goes through the getter rather than the boxed field, so a missing limit key arrives as
        // 0.
        info.setLimitSongType(getLimitSongType());
        // Makes sure the Song has a list before comments are appended below, so a post with no
        // comments gets an empty list rather than null.
        if (info.getCommentList() == null) {
            info.setCommentList(new ArrayList<>());
        }
        // Copied into a local because the name commentList is reused below for the Song's list,
        // which shadows the field; the loop reads from cl and writes to the Song. A null cl adds
        // nothing.
        List<Comment> cl = commentList;
        if (cl != null) {
            Collection<CommentInfo> commentList = info.getCommentList();
            Iterator iterator = cl.iterator();
            while (iterator.hasNext()) {
                Comment comment = (Comment) iterator.next();
                // Each Comment becomes a new CommentInfo, appended in the list's order. Int ids
                // become decimal text, e.g. commentId 42 becomes "42". The comment's shareId,
                // userLevel, medalUrl and positionMedal are not carried over.
                CommentInfo commentInfo = new CommentInfo();
                commentInfo.setUserId(String.valueOf(comment.getUserId()));
                commentInfo.setAvatarAddress(comment.getAvatarAddress());
                commentInfo.uIcon_zb = comment.getUserIconZb();
                commentInfo.setNickName(comment.getUserNickName());
                commentInfo.setTime(comment.getTime());
                commentInfo.setContent(comment.getContent());
                commentInfo.setCommentId(String.valueOf(comment.getCommentId()));
                commentInfo.setSubscribeVipLevel(comment.getSubscribeVipLevel());
                commentList.add(commentInfo);
            }
        }
        return info;
    }

    /**
     * Builds a ShareRecord.RoomRecord. Code, message and next page are copied in every case, so a
     * caller can inspect a failure. The post fields are filled only when isSuccess is true, and
     * otherwise the record keeps its defaults. Recording id is fixed to "0" and dynamic type to 1.
     * Both videoUrl and youtubeId are copied rather than one being chosen as in toFeedInfo.
     * Gender, duration, attention status, cover image and the comments themselves are not copied.
     */
    public final ShareRecord toShareInfo() {
        ShareRecord.RoomRecord info = new ShareRecord.RoomRecord();
        info.mCode = this.mCode;
        info.mMessage = this.mMessage;
        info.mNextPage = this.mNextPage;
        if (isSuccess()) {
            // Stored as the raw int here, unlike the text form toFeedInfo uses; it is 0 unless
            // setShareId ran first.
            info.mShareId = this.shareId;
            info.mRecordingId = "0";
            info.mDynamicType = 1;
            info.mAuthorityDynamicType = this.authorityDynamicType;
            info.mIsZan = this.isZan;
            info.mVideoUrl = this.videoUrl;
            info.mYoutubeId = this.youtubeId;
            info.setMv(this.mv);
            info.mUserID = this.userId;
            info.mAvatarAddressHead = this.avatarAddressHead;
            info.mUserNickName = this.userNickName;
            info.mAvatarAddress = this.avatarAddress;
            info.mShareContent = this.shareContent;
            info.mShareDate = this.shareDate;
            info.mVideoNameStr = this.videoNameStr;
            info.setPlayCount(this.playCount);
            info.setLikeCount(this.likeCount);
            info.mUIcon_zb = this.uIcon_zb;
            info.mZb_bg = this.Zb_bg;
            info.mPhbUrl = this.phbUrl;
            info.setRankStr(this.rankStr);
            info.setSubscribeVipLevel(this.subscribeVipLevel);
            info.setMedalUrl(medalUrl);
            // Same null-to-0 rule as in toFeedInfo, needed because unboxing null would throw.
            info.setPositionMedal(positionMedal == null ? 0 : positionMedal);
            info.mCommentCount = this.commentCount;
            info.setLimitSongType(getLimitSongType());
        }
        return info;
    }

    public final int getAuthorityDynamicType() {
        return authorityDynamicType;
    }

    public final String getVideoUrl() {
        return videoUrl;
    }

    public final String getYoutubeId() {
        return youtubeId;
    }

    /**
     * Both conversions read this field when they run, so calling this later does not change
     * records already built.
     */
    public final void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * A missing or null limit gives 0, e.g. JSON without limitSongType yields 0, while
     * {"limitSongType":2} yields 2.
     */
    @Override
    public int getLimitSongType() {
        return songLimit == null ? 0 : songLimit;
    }

    /**
     * Compares every decoded field in turn, using the null-safe Intrinsics.areEqual for
     * references. shareId and the inherited code, message and page fields play no part, so two
     * posts differing only in shareId compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OfficialPostInfo)) {
            return false;
        }
        OfficialPostInfo other = (OfficialPostInfo) obj;
        if (this.isZan != other.isZan) {
            return false;
        }
        if (this.authorityDynamicType != other.authorityDynamicType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.videoUrl, other.videoUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.youtubeId, other.youtubeId)) {
            return false;
        }
        if (this.mv != other.mv) {
            return false;
        }
        if (this.userId != other.userId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.avatarAddressHead, other.avatarAddressHead)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userNickName, other.userNickName)) {
            return false;
        }
        if (this.videoDuration != other.videoDuration) {
            return false;
        }
        if (!Intrinsics.areEqual(this.avatarAddress, other.avatarAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shareContent, other.shareContent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shareDate, other.shareDate)) {
            return false;
        }
        if (this.likeCount != other.likeCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.coverImg, other.coverImg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.videoNameStr, other.videoNameStr)) {
            return false;
        }
        if (this.playCount != other.playCount) {
            return false;
        }
        if (this.gender != other.gender) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uIcon_zb, other.uIcon_zb)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.Zb_bg, other.Zb_bg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phbUrl, other.phbUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rankStr, other.rankStr)) {
            return false;
        }
        if (this.subscribeVipLevel != other.subscribeVipLevel) {
            return false;
        }
        if (this.attentionStatus != other.attentionStatus) {
            return false;
        }
        // List equality compares the Comments pairwise in order through Comment.equals, so the
        // same comments in a different order make the posts unequal.
        if (!Intrinsics.areEqual(this.commentList, other.commentList)) {
            return false;
        }
        if (this.commentCount != other.commentCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.songLimit, other.songLimit)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.medalUrl, other.medalUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.positionMedal, other.positionMedal)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the same fields as equals, in the same order, by multiplying by 31 and adding each
     * field's hash, with null counting as 0. Objects equal under equals therefore hash alike. If
     * only isZan is 1 and authorityDynamicType is 3, the first two steps give 1 and then 34, and
     * each later step multiplies by 31. Int overflow wraps silently.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + this.isZan;
	    result = 31 * result + this.authorityDynamicType;
        result = 31 * result + (this.videoUrl == null ? 0 : this.videoUrl.hashCode());
        result = 31 * result + (this.youtubeId == null ? 0 : this.youtubeId.hashCode());
        result = 31 * result + this.mv;
	    result = 31 * result + this.userId;
        result = 31 * result + (this.avatarAddressHead == null ? 0 : this.avatarAddressHead.hashCode());
        result = 31 * result + (this.userNickName == null ? 0 : this.userNickName.hashCode());
        result = 31 * result + this.videoDuration;
        result = 31 * result + (this.avatarAddress == null ? 0 : this.avatarAddress.hashCode());
        result = 31 * result + (this.shareContent == null ? 0 : this.shareContent.hashCode());
        result = 31 * result + (this.shareDate == null ? 0 : this.shareDate.hashCode());
        result = 31 * result + this.likeCount;
        result = 31 * result + (this.coverImg == null ? 0 : this.coverImg.hashCode());
        result = 31 * result + (this.videoNameStr == null ? 0 : this.videoNameStr.hashCode());
        result = 31 * result + this.playCount;
        result = 31 * result + this.gender;
        result = 31 * result + (this.uIcon_zb == null ? 0 : this.uIcon_zb.hashCode());
        result = 31 * result + (this.Zb_bg == null ? 0 : this.Zb_bg.hashCode());
        result = 31 * result + (this.phbUrl == null ? 0 : this.phbUrl.hashCode());
        result = 31 * result + (this.rankStr == null ? 0 : this.rankStr.hashCode());
        result = 31 * result + subscribeVipLevel;
        result = 31 * result + attentionStatus;
        result = 31 * result + (this.commentList == null ? 0 : this.commentList.hashCode());
        result = 31 * result + this.commentCount;
        result = 31 * result + (this.songLimit == null ? 0 : this.songLimit.hashCode());
        result = 31 * result + (this.medalUrl == null ? 0 : this.medalUrl.hashCode());
        result = 31 * result + (this.positionMedal == null ? 0 : this.positionMedal.hashCode());
        return result;
    }

    /**
     * Lists the same fields as equals in the same order, leaving out shareId and the inherited
     * fields; a null reference prints as "null".
     */
    @Override
    public String toString() {
        return "OfficialPostInfo(isZan=" + this.isZan + ", authorityDynamicType=" + this.authorityDynamicType
                + ", videoUrl=" + this.videoUrl + ", youtubeId=" + this.youtubeId + ", mv="
                + this.mv + ", userId=" + this.userId + ", avatarAddressHead=" + this.avatarAddressHead
		        + ", userNickName=" + this.userNickName + ", videoDuration=" + this.videoDuration
		        + ", avatarAddress=" + this.avatarAddress + ", shareContent=" + this.shareContent
		        + ", shareDate=" + this.shareDate + ", likeCount=" + this.likeCount + ", coverImg="
                + this.coverImg + ", videoNameStr=" + this.videoNameStr + ", playCount=" + this.playCount
		        + ", gender=" + this.gender + ", uIcon_zb=" + this.uIcon_zb + ", Zb_bg=" + this.Zb_bg
                + ", phbUrl=" + this.phbUrl + ", rankStr=" + this.rankStr + ", subscribeVipLevel="
		        + this.subscribeVipLevel + ", attentionStatus=" + this.attentionStatus + ", commentList="
                + this.commentList + ", commentCount=" + this.commentCount + ", songLimit="
                + this.songLimit + ", medalUrl=" + this.medalUrl + ", positionMedal="
                + this.positionMedal + ')';
    }

    /**
     * A comment embedded in a post under key p. Its fields are final and only Gson's reflective
     * decoding writes their values. The no-arg constructor gives Gson an instance to fill.
     */
    public static final class Comment implements Serializable {
        @SerializedName("p1")
        private final int commentId;
        @SerializedName("p2")
        private final int userId;
        @SerializedName("p3")
        private final String avatarAddress;
        @SerializedName("p4")
        private final String userNickName;
        @SerializedName("p5")
        private final String content;
        @SerializedName("p6")
        private final String time;
        @SerializedName("p7")
        private final int shareId;
        @SerializedName("p8")
        private final int userLevel;
        @SerializedName("uIcon_zb")
        private final String userIconZb;
        @SerializedName("subscribeVipLevel")
        private final int subscribeVipLevel;
        /**
         * Like the outer class's fields of the same names, these have no SerializedName and are
         * matched by field name.
         */
        private final String medalUrl;
        private final Integer positionMedal;

        /**
         * Satisfies the definite assignment of the final fields with 0 or null. No other shown
         * code sets them, so decoded values come only from deserialization.
         */
        public Comment() {
            commentId = 0;
            userId = 0;
            avatarAddress = null;
            userNickName = null;
            content = null;
            time = null;
            shareId = 0;
            userLevel = 0;
            userIconZb = null;
            subscribeVipLevel = 0;
            medalUrl = null;
            positionMedal = null;
        }

        public final String getAvatarAddress() {
            return this.avatarAddress;
        }

        public final int getCommentId() {
            return this.commentId;
        }

        public final String getContent() {
            return this.content;
        }

        public final int getSubscribeVipLevel() {
            return this.subscribeVipLevel;
        }

        public final String getTime() {
            return this.time;
        }

        public final String getUserIconZb() {
            return this.userIconZb;
        }

        public final int getUserId() {
            return this.userId;
        }

        public final String getUserNickName() {
            return this.userNickName;
        }

        /**
         * Compares all twelve fields, including the four that toFeedInfo drops, so two comments
         * that yield identical CommentInfo objects can still be unequal.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Comment)) {
                return false;
            }
            Comment other = (Comment) obj;
            if (this.commentId != other.commentId) {
                return false;
            }
            if (this.userId != other.userId) {
                return false;
            }
            if (!Intrinsics.areEqual(this.avatarAddress, other.avatarAddress)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.userNickName, other.userNickName)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.content, other.content)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.time, other.time)) {
                return false;
            }
            if (this.shareId != other.shareId) {
                return false;
            }
            if (this.userLevel != other.userLevel) {
                return false;
            }
            if (!Intrinsics.areEqual(this.userIconZb, other.userIconZb)) {
                return false;
            }
            if (this.subscribeVipLevel != other.subscribeVipLevel) {
                return false;
            }
            if (!Intrinsics.areEqual(this.medalUrl, other.medalUrl)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.positionMedal, other.positionMedal)) {
                return false;
            }
            return true;
        }

        /**
         * Same fields and order as equals. For example, commentId 7 and userId 2 with everything
         * else 0 or null give 7, then 219, then 219 times 31 for each remaining step.
         */
        @Override
        public int hashCode() {
            int result = 0;
            result = 31 * result + this.commentId;
            result = 31 * result + this.userId;
            result = 31 * result + (this.avatarAddress == null ? 0 : this.avatarAddress.hashCode());
            result = 31 * result + (this.userNickName == null ? 0 : this.userNickName.hashCode());
            result = 31 * result + (this.content == null ? 0 : this.content.hashCode());
            result = 31 * result + (this.time == null ? 0 : this.time.hashCode());
            result = 31 * result + this.shareId;
            result = 31 * result + this.userLevel;
            result = 31 * result + (this.userIconZb == null ? 0 : this.userIconZb.hashCode());
            result = 31 * result + this.subscribeVipLevel;
            result = 31 * result + (this.medalUrl == null ? 0 : this.medalUrl.hashCode());
            result = 31 * result + (this.positionMedal == null ? 0 : this.positionMedal.hashCode());
            return result;
        }

        /**
         * Prints every field, null references as "null".
         */
        @Override
        public String toString() {
            return "Comment(commentId=" + this.commentId + ", userId=" + this.userId
		            + ", avatarAddress=" + this.avatarAddress + ", userNickName=" + this.userNickName
		            + ", content=" + this.content + ", time=" + this.time + ", shareId="
                    + this.shareId + ", userLevel=" + this.userLevel + ", userIconZb="
                    + this.userIconZb + ", subscribeVipLevel=" + this.subscribeVipLevel
		            + ", medalUrl=" + this.medalUrl + ", positionMedal=" + this.positionMedal
                    + ')';
        }
    }
}
