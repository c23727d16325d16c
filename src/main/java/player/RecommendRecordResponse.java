/*
 * Gson-mapped response carrying a list of recommended records. Each RecommendRecord holds ids,
 * display text, counts, label styling and an optional song limit type. Both classes are value
 * types whose equals and hashCode cover every field they declare, so record lists compare by
 * content. Fields get empty-string, zero, null or empty-list values when the object is built, and
 * keys missing from the JSON keep those values.
 */
package player;

import app.chorus.BaseResponse2;
import app.chorus.SongTypeLimited;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RecommendRecordResponse
extends BaseResponse2 {
    /**
     * A response whose JSON has no recordList key returns the empty list.
     */
    @com.google.gson.annotations.SerializedName("recordList")
    private final List<RecommendRecord> recordList = EmptyList.INSTANCE;

    /**
     * Returns the held list itself, not a copy; the default EmptyList cannot be modified.
     */
    public final List<RecommendRecord> getRecordList() {
        return this.recordList;
    }

    /**
     * Two responses are equal when their lists hold equal records in the same order; fields
     * inherited from BaseResponse2 are not compared here.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RecommendRecordResponse)) {
            return false;
        }
        RecommendRecordResponse response = (RecommendRecordResponse) other;
        return Intrinsics.areEqual(this.recordList, response.recordList);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only recordList.
        return this.recordList.hashCode();
    }

    @Override
    public String toString() {
        // The text starts with "PlayerRecommendRecord(", not the class name, which matters when
        // searching logs.
        StringBuilder stringBuilder = new StringBuilder("PlayerRecommendRecord(recordList=");
        stringBuilder.append(this.recordList);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    /**
     * One recommended record as decoded by Gson; through SongTypeLimited its limit type can be
     * checked the same way as PlayerRecordInfo's.
     */
    public static final class RecommendRecord
    implements SongTypeLimited {
        @com.google.gson.annotations.SerializedName("recordId")
        private final String recordId;
        @com.google.gson.annotations.SerializedName("songName")
        private final String songName;
        @com.google.gson.annotations.SerializedName("nickName")
        private final String nickName;
        @com.google.gson.annotations.SerializedName("coverImg")
        private final String coverImg;
        /**
         * The four counts default to 0 and are exposed unchanged through plain int getters.
         */
        @com.google.gson.annotations.SerializedName("likeCount")
        private final int likeCount;
        @com.google.gson.annotations.SerializedName("commentCount")
        private final int commentCount;
        @com.google.gson.annotations.SerializedName("listenCount")
        private final int listenCount;
        @com.google.gson.annotations.SerializedName("giftCount")
        private final int giftCount;
        /**
         * The label name and both color strings are passed through as given; no color parsing
         * happens in this class.
         */
        @com.google.gson.annotations.SerializedName("labelName")
        private final String labelName;
        @com.google.gson.annotations.SerializedName("labelColor")
        private final String labelColor;
        @com.google.gson.annotations.SerializedName("labelFontColor")
        private final String labelFontColor;
        /**
         * isOfficialRecommend is an int, not a boolean, and has no getter; it only takes part in
         * equals, hashCode and toString.
         */
        @com.google.gson.annotations.SerializedName("isOfficialRecommend")
        private final int isOfficialRecommend;
        /**
         * Boxed so that a missing key stays null.
         */
        @com.google.gson.annotations.SerializedName("limitSongType")
        private final Integer limitSongType;

        /**
         * Gson builds the record with this no-argument constructor, so every key absent from the
         * JSON keeps the value set here.
         */
        public RecommendRecord() {
            this.recordId = "";
            this.songName = "";
            this.nickName = "";
            this.coverImg = "";
            this.likeCount = 0;
            this.commentCount = 0;
            this.listenCount = 0;
            this.giftCount = 0;
            this.labelName = "";
            this.labelColor = "";
            this.labelFontColor = "";
            this.isOfficialRecommend = 0;
            this.limitSongType = null;
        }

        public final String getRecordId() {
            return this.recordId;
        }

        public final int getCommentCount() {
            return this.commentCount;
        }

        public final String getCoverImg() {
            return this.coverImg;
        }

        public final int getGiftCount() {
            return this.giftCount;
        }

        public final String getLabelColor() {
            return this.labelColor;
        }

        public final String getLabelFontColor() {
            return this.labelFontColor;
        }

        public final String getLabelName() {
            return this.labelName;
        }

        public final int getLikeCount() {
            return this.likeCount;
        }

        public final int getListenCount() {
            return this.listenCount;
        }

        public final String getNickName() {
            return this.nickName;
        }

        public final String getSongName() {
            return this.songName;
        }

        @Override
        public int getLimitSongType() {
            Integer limitSongType = this.limitSongType;
            return limitSongType != null ? limitSongType.intValue() : 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof RecommendRecord)) {
                return false;
            }
            RecommendRecord record = (RecommendRecord) other;
            if (!Intrinsics.areEqual(this.recordId, record.recordId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.songName, record.songName)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.nickName, record.nickName)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.coverImg, record.coverImg)) {
                return false;
            }
            if (this.likeCount != record.likeCount) {
                return false;
            }
            if (this.commentCount != record.commentCount) {
                return false;
            }
            if (this.listenCount != record.listenCount) {
                return false;
            }
            if (this.giftCount != record.giftCount) {
                return false;
            }
            if (!Intrinsics.areEqual(this.labelName, record.labelName)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.labelColor, record.labelColor)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.labelFontColor, record.labelFontColor)) {
                return false;
            }
            if (this.isOfficialRecommend != record.isOfficialRecommend) {
                return false;
            }
            return Intrinsics.areEqual(this.limitSongType, record.limitSongType);
        }

        @Override
        public int hashCode() {
            String recordId = this.recordId;
            int result = (recordId == null ? 0 : recordId.hashCode()) * 31;
            String songName = this.songName;
            result = (result + (songName == null ? 0 : songName.hashCode())) * 31;
            String nickName = this.nickName;
            result = (result + (nickName == null ? 0 : nickName.hashCode())) * 31;
            String coverImg = this.coverImg;
            result = (((((result + (coverImg == null ? 0 : coverImg.hashCode())) * 31 + this.likeCount) * 31
                    + this.commentCount) * 31 + this.listenCount) * 31 + this.giftCount) * 31;
            String labelName = this.labelName;
            result = (result + (labelName == null ? 0 : labelName.hashCode())) * 31;
            String labelColor = this.labelColor;
            result = (result + (labelColor == null ? 0 : labelColor.hashCode())) * 31;
            String labelFontColor = this.labelFontColor;
            result = ((result + (labelFontColor == null ? 0 : labelFontColor.hashCode())) * 31 + this.isOfficialRecommend) * 31;
            Integer limitSongType = this.limitSongType;
            return result + (limitSongType != null ? limitSongType.hashCode() : 0);
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder("RecommendRecord(recordId=");
            stringBuilder.append(this.recordId);
            stringBuilder.append(", songName=");
            stringBuilder.append(this.songName);
            stringBuilder.append(", nickName=");
            stringBuilder.append(this.nickName);
            stringBuilder.append(", coverImg=");
            stringBuilder.append(this.coverImg);
            stringBuilder.append(", likeCount=");
            stringBuilder.append(this.likeCount);
            stringBuilder.append(", commentCount=");
            stringBuilder.append(this.commentCount);
            stringBuilder.append(", listenCount=");
            stringBuilder.append(this.listenCount);
            stringBuilder.append(", giftCount=");
            stringBuilder.append(this.giftCount);
            stringBuilder.append(", labelName=");
            stringBuilder.append(this.labelName);
            stringBuilder.append(", labelColor=");
            stringBuilder.append(this.labelColor);
            stringBuilder.append(", labelFontColor=");
            stringBuilder.append(this.labelFontColor);
            stringBuilder.append(", isOfficialRecommend=");
            stringBuilder.append(this.isOfficialRecommend);
            stringBuilder.append(", songLimit=");
            stringBuilder.append(this.limitSongType);
            stringBuilder.append(')');
            return stringBuilder.toString();
        }
    }
}
