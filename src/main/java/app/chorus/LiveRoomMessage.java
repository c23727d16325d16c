/*
 * Holds one live-room message payload as read by Gson from short wire keys: an avatar address
 * head, a list of comments, a list of gift senders and a type code. Each CommentItem and GiftUser
 * implements MedalHolder, exposing a medal URL and position plus a subscription-VIP check that
 * hands its level to HeroCommonManager.shouldSkipRecord.
 */
package app.chorus;

import app.audio3.HeroCommonManager;
import app.medal.MedalHolder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveRoomMessage extends BaseResponse2 {
    @SerializedName("isAnonymous")
    private int mAnonymous;

    @SerializedName("a")
    public String mAvatarAddressHead;
    @SerializedName("b")
    public List<CommentItem> mCommentList;
    @SerializedName("c")
    public List<GiftUser> mGiftList;
    @SerializedName("d")
    public int mType;

    /**
     * One comment entry, keyed b1 to b7 on the wire apart from the named isGfrz, subscribeVipLevel
     * and uIcon_zb fields.
     */
    public static class CommentItem implements MedalHolder {
        @SerializedName("b2")
        public String mAvatarAddress;
        @SerializedName("b6")
        public int mCommentId;
        @SerializedName("b5")
        public String mContent;
        @SerializedName("isGfrz")
        public int mIsGfrz;
        @SerializedName("b7")
        public String mLevel;
        @SerializedName("subscribeVipLevel")
        public int mSubscribeVipLevel;
        @SerializedName("b4")
        public String mTime;
        @SerializedName("b1")
        public int mUserID;
        @SerializedName("uIcon_zb")
        public String mUserIcon_zb;
        @SerializedName("b3")
        public String mUserNickName;
        private String medalUrl;

        private int positionMedal;

        /**
         * Boxes the int field, so it returns 0 rather than null when no position was set.
         */
        @Override
        public Integer getPositionMedal() {
            return positionMedal;
        }

        @Override
        public String getMedalUrl() {
            return medalUrl;
        }

        @Override
        public boolean isSubscribeVip() {
            return HeroCommonManager.shouldSkipRecord(mSubscribeVipLevel);
        }
    }

    /**
     * One gift sender entry, keyed c1 to c7 apart from subscribeVipLevel and uIcon_zb; mRank and
     * mGiftCount come straight from c6 and c3.
     */
    public static class GiftUser implements MedalHolder {
        @SerializedName("c2")
        public String mAvatarAddress;
        @SerializedName("c3")
        public int mGiftCount;
        @SerializedName("c4")
        public int mPopularLevel;
        @SerializedName("c6")
        public int mRank;
        @SerializedName("subscribeVipLevel")
        private int mSubscribeVipLevel;
        @SerializedName("uIcon_zb")
        public String mUserIcon_zb;
        @SerializedName("c1")
        public String mUserNickName;
        @SerializedName("c7")
        private int mAnonymous;
        @SerializedName("c5")
        public int mUserID;
        private String medalUrl;

        private int positionMedal;

        @Override
        public Integer getPositionMedal() {
            return positionMedal;
        }

        @Override
        public String getMedalUrl() {
            return medalUrl;
        }

        /**
         * Returns the raw c7 value, while isAnonymous reduces it to a yes or no.
         */
        public int getAnonymous() {
            return mAnonymous;
        }

        /**
         * Only the value 1 counts as anonymous; 0, 2 or a missing c7, which leaves the int at 0,
         * all give false.
         */
        public boolean isAnonymous() {
            return 1 == mAnonymous;
        }

        @Override
        public boolean isSubscribeVip() {
            return HeroCommonManager.shouldSkipRecord(mSubscribeVipLevel);
        }
    }

}
