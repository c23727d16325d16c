/*
 * Response model mapped by Gson from short JSON keys. It carries a play URL, an avatar base
 * address, a chorus count and a list of ChorusInfo entries, each describing one recording and its
 * performer. The no-arg constructors set defaults that remain whenever a key is absent from the
 * JSON. Both classes define value equality, hashing and a readable toString over their fields.
 * ChorusInfo also serves values through SongTypeLimited and ColorProvider, where getColor returns
 * the subscribeVipLevel number.
 */
package player;

import app.widget.ColorProvider;
import app.audio3.HeroCommonManager;

import app.chorus.BaseResponse2;
import app.chorus.SongTypeLimited;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerChorusInfo extends BaseResponse2 {
    /**
     * Top-level JSON keys are "a" to "d". The list under "d" uses nested keys "d1" onward.
     */
    @com.google.gson.annotations.SerializedName("b")
    private final String avatarHeadAddress;
    @com.google.gson.annotations.SerializedName("c")
    private final int chorusCount;
    @com.google.gson.annotations.SerializedName("d")
    private final List<ChorusInfo> chorusList;
    @com.google.gson.annotations.SerializedName("a")
    private final String playUrl;

    public static final class ChorusInfo implements SongTypeLimited, ColorProvider {
        @com.google.gson.annotations.SerializedName("d1")
        private final String recordId;
        @com.google.gson.annotations.SerializedName("d2")
        private final String userId;
        @com.google.gson.annotations.SerializedName("d3")
        private final String avatarAddress;
        @com.google.gson.annotations.SerializedName("d4")
        private final String userNickName;
        @com.google.gson.annotations.SerializedName("d5")
        private final int gender;
        @com.google.gson.annotations.SerializedName("d6")
        private final String recordDate;
        @com.google.gson.annotations.SerializedName("d7")
        private final String playUrlHead;
        @com.google.gson.annotations.SerializedName("d8")
        private final String toneUrl;
        @com.google.gson.annotations.SerializedName("d9")
        private final int weight;
        @com.google.gson.annotations.SerializedName("da")
        private final int likeCount;
        @com.google.gson.annotations.SerializedName("db")
        private final int playCount;
        @com.google.gson.annotations.SerializedName("dc")
        private final int chorusCount;
        @com.google.gson.annotations.SerializedName("dd")
        private final int commentCount;
        @com.google.gson.annotations.SerializedName("de")
        private final int giftCount;
        @com.google.gson.annotations.SerializedName("df")
        private final String zbIconAddress;
        @com.google.gson.annotations.SerializedName("dg")
        private final String level;
        /**
         * These two fields use full JSON key names instead of the short codes.
         */
        @com.google.gson.annotations.SerializedName("subscribeVipLevel")
        private final int subscribeVipLevel;
        /**
         * This is boxed so that a missing "limitSongType" stays null. getLimitSongType turns null
         * into 0.
         */
        @com.google.gson.annotations.SerializedName("limitSongType")
        private final Integer songLimit;
        /**
         * These fields have no SerializedName, so Gson matches them by their field names,
         * "medalUrl" and "positionMedal".
         */
        private final String medalUrl;
        private final Integer positionMedal;

        /**
         * Defaults: strings are empty, gender and VIP level are 0, and nullable fields are null.
         * The six count fields from weight to giftCount default to 1, not 0, so a record without
         * "da" reads as one like.
         */
        public ChorusInfo() {
            this.recordId = "";
            this.userId = "";
            this.avatarAddress = "";
            this.userNickName = "";
            this.gender = 0;
            this.recordDate = "";
            this.playUrlHead = "";
            this.toneUrl = "";
            this.weight = 1;
            this.likeCount = 1;
            this.playCount = 1;
            this.chorusCount = 1;
            this.commentCount = 1;
            this.giftCount = 1;
            this.zbIconAddress = "";
            this.level = "";
            this.subscribeVipLevel = 0;
            this.songLimit = null;
            this.medalUrl = null;
            this.positionMedal = null;
        }

        public final String getRecordId() {
            return this.recordId;
        }

        public final String getAvatarAddress() {
            return this.avatarAddress;
        }

        public final int getCommentCount() {
            return this.commentCount;
        }

        public final int getGiftCount() {
            return this.giftCount;
        }

        public final String getLevel() {
            return this.level;
        }

        public final int getLikeCount() {
            return this.likeCount;
        }

        public final String getUserId() {
            return this.userId;
        }

        public final String getUserNickName() {
            return this.userNickName;
        }

        public final String getZbIconAddress() {
            return this.zbIconAddress;
        }

        /**
         * Compares all 20 fields. subscribeVipLevel is compared through getColor, whose boxed
         * value is never null because it comes from an int.
         */
        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof ChorusInfo) {
                    ChorusInfo chorusInfo = (ChorusInfo) obj;
                    if (Intrinsics.areEqual(this.recordId, chorusInfo.recordId) && Intrinsics.areEqual(this.userId, chorusInfo.userId) && Intrinsics.areEqual(this.avatarAddress, chorusInfo.avatarAddress) && Intrinsics.areEqual(this.userNickName, chorusInfo.userNickName) && this.gender == chorusInfo.gender && Intrinsics.areEqual(this.recordDate, chorusInfo.recordDate) && Intrinsics.areEqual(this.playUrlHead, chorusInfo.playUrlHead) && Intrinsics.areEqual(this.toneUrl, chorusInfo.toneUrl) && this.weight == chorusInfo.weight && this.likeCount == chorusInfo.likeCount && this.playCount == chorusInfo.playCount && this.chorusCount == chorusInfo.chorusCount && this.commentCount == chorusInfo.commentCount && this.giftCount == chorusInfo.giftCount && Intrinsics.areEqual(this.zbIconAddress, chorusInfo.zbIconAddress) && Intrinsics.areEqual(this.level, chorusInfo.level) && getColor().intValue() == chorusInfo.getColor().intValue() && Intrinsics.areEqual(this.songLimit, chorusInfo.songLimit) && Intrinsics.areEqual(this.medalUrl, chorusInfo.medalUrl) && Intrinsics.areEqual(this.positionMedal, chorusInfo.positionMedal)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Satisfies ColorProvider by returning the subscribeVipLevel number. No colour value is
         * stored in this class.
         */
        @Override
        public Integer getColor() {
            return this.subscribeVipLevel;
        }

        @Override
        public String getMedalUrl() {
            return this.medalUrl;
        }

        @Override
        public Integer getPositionMedal() {
            return this.positionMedal;
        }

        /**
         * Without "limitSongType" the type is 0. For example, a JSON value of 3 returns 3.
         */
        @Override
        public int getLimitSongType() {
            Integer songLimit = this.songLimit;
            if (songLimit != null) {
                return songLimit.intValue();
            }
            return 0;
        }

        /**
         * Folds the same fields, in the same order as equals, with h = h * 31 + fieldHash. Null
         * strings and boxed values contribute 0, so objects equal under equals hash equally. Int
         * overflow wraps silently, which does not matter for hashing.
         */
        @Override
        public int hashCode() {
            String recordId = this.recordId;
            int positionHash = 0;
            int hashCode = (recordId != null ? recordId.hashCode() : 0) * 31;
            String userId = this.userId;
            int hashCode2 = (hashCode + (userId != null ? userId.hashCode() : 0)) * 31;
            String avatarAddress = this.avatarAddress;
            int hashCode3 = (hashCode2 + (avatarAddress != null ? avatarAddress.hashCode() : 0)) * 31;
            String userNickName = this.userNickName;
            int hashCode4 = (((hashCode3 + (userNickName != null ? userNickName.hashCode() : 0)) * 31) + this.gender) * 31;
            String recordDate = this.recordDate;
            int hashCode5 = (hashCode4 + (recordDate != null ? recordDate.hashCode() : 0)) * 31;
            String playUrlHead = this.playUrlHead;
            int hashCode6 = (hashCode5 + (playUrlHead != null ? playUrlHead.hashCode() : 0)) * 31;
            String toneUrl = this.toneUrl;
            int hashCode7 = (((((((((((((hashCode6 + (toneUrl != null ? toneUrl.hashCode() : 0)) * 31) + this.weight) * 31) + this.likeCount) * 31) + this.playCount) * 31) + this.chorusCount) * 31) + this.commentCount) * 31) + this.giftCount) * 31;
            String zbIconAddress = this.zbIconAddress;
            int hashCode8 = (hashCode7 + (zbIconAddress != null ? zbIconAddress.hashCode() : 0)) * 31;
            String level = this.level;
            int hashCode9 = (((hashCode8 + (level != null ? level.hashCode() : 0)) * 31) + getColor().hashCode()) * 31;
            Integer songLimit = this.songLimit;
            int hashCode10 = (hashCode9 + (songLimit != null ? songLimit.hashCode() : 0)) * 31;
            String medalUrl = this.medalUrl;
            int hashCode11 = (hashCode10 + (medalUrl != null ? medalUrl.hashCode() : 0)) * 31;
            Integer positionMedal = this.positionMedal;
            if (positionMedal != null) {
                positionHash = positionMedal.hashCode();
            }
            return hashCode11 + positionHash;
        }

        @Override
        public boolean isSubscribeVip() {
            // The result depends only on subscribeVipLevel, passed through getColor, together with
            // two constant arguments. No other field affects it.
            return HeroCommonManager.isAutoRecordEnabledOrDefault(getColor(), false, 2);
        }

        @Override
        public String toString() {
            // The VIP level is printed under its JSON name, taken from getColor.
            return "ChorusInfo(recordId=" + this.recordId + ", userId=" + this.userId + ", avatarAddress=" + this.avatarAddress + ", userNickName=" + this.userNickName + ", gender=" + this.gender + ", recordDate=" + this.recordDate + ", playUrlHead=" + this.playUrlHead + ", toneUrl=" + this.toneUrl + ", weight=" + this.weight + ", likeCount=" + this.likeCount + ", playCount=" + this.playCount + ", chorusCount=" + this.chorusCount + ", commentCount=" + this.commentCount + ", giftCount=" + this.giftCount + ", zbIconAddress=" + this.zbIconAddress + ", level=" + this.level + ", subscribeVipLevel=" + getColor().intValue() + ", songLimit=" + this.songLimit + ", medalUrl=" + this.medalUrl + ", positionMedal=" + this.positionMedal + ')';
        }
    }

    /**
     * Defaults for a response without keys: empty URL and avatar base, count 0, and an empty list.
     */
    public PlayerChorusInfo() {
        this.playUrl = "";
        this.avatarHeadAddress = "";
        this.chorusCount = 0;
        this.chorusList = kotlin.collections.CollectionsKt.emptyList();
    }

    public final String getAvatarHeadAddress() {
        return this.avatarHeadAddress;
    }

    public final List<ChorusInfo> getChorusList() {
        return this.chorusList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof PlayerChorusInfo)) {
                return false;
            }
            PlayerChorusInfo playerChorusInfo = (PlayerChorusInfo) obj;
            // The list is compared with List.equals, which checks size and each element pairwise
            // with ChorusInfo.equals, in order.
            if (!Intrinsics.areEqual(this.playUrl, playerChorusInfo.playUrl) || !Intrinsics.areEqual(this.avatarHeadAddress, playerChorusInfo.avatarHeadAddress) || this.chorusCount != playerChorusInfo.chorusCount || !Intrinsics.areEqual(this.chorusList, playerChorusInfo.chorusList)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        String playUrl = this.playUrl;
        int avatarHash = 0;
        int hashCode = (playUrl != null ? playUrl.hashCode() : 0) * 31;
        String avatarHeadAddress = this.avatarHeadAddress;
        if (avatarHeadAddress != null) {
            avatarHash = avatarHeadAddress.hashCode();
        }
        // Uses the same 31-multiplier fold as ChorusInfo. The list's hash already combines each
        // entry's hashCode.
        return ((((hashCode + avatarHash) * 31) + this.chorusCount) * 31) + this.chorusList.hashCode();
    }

    @Override
    public String toString() {
        return "PlayerChorusInfo(playUrl=" + this.playUrl + ", avatarHeadAddress=" + this.avatarHeadAddress + ", chorusCount=" + this.chorusCount + ", chorusList=" + this.chorusList + ')';
    }
}
