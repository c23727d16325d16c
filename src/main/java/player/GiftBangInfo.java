/*
 * Gson response model for a record's gift ranking: the top level holds a record name, a nickname,
 * a gift count and a list of GiftItem entries. Both classes start from defaults set in their
 * no-argument constructors, which Gson calls before it writes the keys present in the JSON, so a
 * key missing from the response keeps its default. equals, hashCode and toString in both classes
 * cover every field in declaration order.
 */
package player;

import app.chorus.BaseResponse2;
import com.google.gson.annotations.SerializedName;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Response model for the gift ranking of a record; field names are mapped to the short keys "r",
 * "u", "g" and "a" by SerializedName, so renaming a Java field does not change the wire format.
 */
public final class GiftBangInfo extends BaseResponse2 {
    /**
     * recordName and userNickName have no getter; outside this class they appear only in toString
     * output and in equality.
     */
    @SerializedName("r")
    private final String recordName;
    @SerializedName("u")
    private final String userNickName;
    @SerializedName("g")
    private final int giftCount;
    @SerializedName("a")
    private final List<GiftItem> giftList;

    /**
     * Defaults are empty strings, zero and an empty list; a key sent as JSON null still replaces
     * the default of a string or list field with null.
     */
    public GiftBangInfo() {
        this.recordName = "";
        this.userNickName = "";
        this.giftCount = 0;
        this.giftList = CollectionsKt.emptyList();
    }

    public final int getGiftCount() {
        return this.giftCount;
    }

    public final List<GiftItem> getGiftList() {
        return this.giftList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so this check admits only GiftBangInfo instances.
        if (!(obj instanceof GiftBangInfo)) {
            return false;
        }
        GiftBangInfo playerVelveRaBangInfo = (GiftBangInfo) obj;
        // Strings go through Intrinsics.areEqual, which treats two nulls as equal; the fields
        // compared here must stay the same as those hashed in hashCode so that equal objects hash
        // alike.
        if (!Intrinsics.areEqual(this.recordName, playerVelveRaBangInfo.recordName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userNickName, playerVelveRaBangInfo.userNickName)) {
            return false;
        }
        if (this.giftCount != playerVelveRaBangInfo.giftCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.giftList, playerVelveRaBangInfo.giftList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String recordName = this.recordName;
        int userNickNameHash = 0;
        // Each step multiplies the running value by 31 before adding the next field's hash, and a
        // null string counts as 0. Example: the default instance gives 0 for both strings and the
        // count, plus 1 for the empty list, so its hash is 1.
        int hashCode = (recordName != null ? recordName.hashCode() : 0) * 31;
        String userNickName = this.userNickName;
        if (userNickName != null) {
            userNickNameHash = userNickName.hashCode();
        }
        // Int overflow wraps around silently, which does not affect hashing.
        return ((((hashCode + userNickNameHash) * 31) + this.giftCount) * 31) + this.giftList.hashCode();
    }

    @Override
    public String toString() {
        // The printed name "PlayerVelveRaBangInfo" differs from the class name, so log searches
        // must use this string.
        StringBuilder builder = new StringBuilder("PlayerVelveRaBangInfo(recordName=");
        builder.append(this.recordName);
        builder.append(", userNickName=");
        builder.append(this.userNickName);
        builder.append(", giftCount=");
        builder.append(this.giftCount);
        builder.append(", giftList=");
        builder.append(this.giftList);
        builder.append(')');
        return builder.toString();
    }

    /**
     * One ranking entry; popularity and rank have no getter, and anonymous is kept as an int
     * rather than a boolean.
     */
    public static final class GiftItem {
        @SerializedName("a1")
        private final String userNickName;
        @SerializedName("a2")
        private final String avatarAddress;
        @SerializedName("a3")
        private final int giftCount;
        @SerializedName("a4")
        private final int popularity;
        @SerializedName("a5")
        private final int userId;
        @SerializedName("a6")
        private final int rank;
        @SerializedName("a7")
        private final int anonymous;
        @SerializedName("a8")
        private final String zbIconAddress;

        /**
         * All three strings default to empty and all five ints to 0, so a key missing from the
         * JSON leaves these values.
         */
        public GiftItem() {
            this.userNickName = "";
            this.avatarAddress = "";
            this.giftCount = 0;
            this.popularity = 0;
            this.userId = 0;
            this.rank = 0;
            this.anonymous = 0;
            this.zbIconAddress = "";
        }

        public final int getAnonymous() {
            return this.anonymous;
        }

        public final String getAvatarAddress() {
            return this.avatarAddress;
        }

        public final int getGiftCount() {
            return this.giftCount;
        }

        public final int getUserId() {
            return this.userId;
        }

        public final String getUserNickName() {
            return this.userNickName;
        }

        public final String getZbIconAddress() {
            return this.zbIconAddress;
        }

        @Override
        public boolean equals(Object obj) {
            // Compares all eight fields in the same order that hashCode folds them.
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof GiftItem)) {
                return false;
            }
            GiftItem playerVelveRa = (GiftItem) obj;
            if (!Intrinsics.areEqual(this.userNickName, playerVelveRa.userNickName)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.avatarAddress, playerVelveRa.avatarAddress)) {
                return false;
            }
            if (this.giftCount != playerVelveRa.giftCount) {
                return false;
            }
            if (this.popularity != playerVelveRa.popularity) {
                return false;
            }
            if (this.userId != playerVelveRa.userId) {
                return false;
            }
            if (this.rank != playerVelveRa.rank) {
                return false;
            }
            if (this.anonymous != playerVelveRa.anonymous) {
                return false;
            }
            if (!Intrinsics.areEqual(this.zbIconAddress, playerVelveRa.zbIconAddress)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String userNickName = this.userNickName;
            int avatarHash = 0;
            // The same 31-fold over all eight fields; each of the three strings is null-checked
            // and counts as 0 when null, so the default entry hashes to 0.
            int hashCode = (userNickName != null ? userNickName.hashCode() : 0) * 31;
            String avatarAddress = this.avatarAddress;
            if (avatarAddress != null) {
                avatarHash = avatarAddress.hashCode();
            }
            String zbIconAddress = this.zbIconAddress;
            return ((((((((((((hashCode + avatarHash) * 31) + this.giftCount) * 31) + this.popularity) * 31) + this.userId) * 31) + this.rank) * 31) + this.anonymous) * 31) + (zbIconAddress != null ? zbIconAddress.hashCode() : 0);
        }

        @Override
        public String toString() {
            // The printed name is "PlayerVelveRa", not the class name.
            StringBuilder builder = new StringBuilder("PlayerVelveRa(userNickName=");
            builder.append(this.userNickName);
            builder.append(", avatarAddress=");
            builder.append(this.avatarAddress);
            builder.append(", giftCount=");
            builder.append(this.giftCount);
            builder.append(", popularity=");
            builder.append(this.popularity);
            builder.append(", userId=");
            builder.append(this.userId);
            builder.append(", rank=");
            builder.append(this.rank);
            builder.append(", anonymous=");
            builder.append(this.anonymous);
            builder.append(", zbIconAddress=");
            builder.append(this.zbIconAddress);
            builder.append(')');
            return builder.toString();
        }
    }
}
