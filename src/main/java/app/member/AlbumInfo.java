/*
 * Holds one album photo entry that Gson fills from the JSON keys id, small, big and createTime.
 * The class has no constructor arguments and no setters, so the fields are set only by reflection
 * such as Gson's. The getters return the raw boxed values, which stay null when a key is missing.
 * equals, hashCode and toString all cover the four fields in the same order.
 */
package app.member;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import util.ObjectPrinter;

public final class AlbumInfo {
    @SerializedName("id")
    private Integer photoId;
    @SerializedName("small")
    private String smallUrl;
    @SerializedName("big")
    private String bigUrl;
    @SerializedName("createTime")
    private String createTime;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AlbumInfo)) {
            return false;
        }
        AlbumInfo albumInfo = (AlbumInfo) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first
        // value, so two entries with every key missing are equal.
        if (!Intrinsics.areEqual(this.photoId, albumInfo.photoId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.smallUrl, albumInfo.smallUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bigUrl, albumInfo.bigUrl)) {
            return false;
        }
        return Intrinsics.areEqual(this.createTime, albumInfo.createTime);
    }

    public final String getBigUrl() {
        return this.bigUrl;
    }

    public final String getCreateTime() {
        return this.createTime;
    }

    public final Integer getPhotoId() {
        return this.photoId;
    }

    public final String getSmallUrl() {
        return this.smallUrl;
    }

    @Override
    public int hashCode() {
        Integer photoId = this.photoId;
        // Each step adds a field's hash, counting null as 0, then multiplies by 31. For photoId 7
        // with all three strings null, the result is 7*31*31*31 = 208537. The order matches
        // equals, so equal entries always hash alike.
        int result = (photoId == null ? 0 : photoId.hashCode()) * 31;
        String smallUrl = this.smallUrl;
        result = (result + (smallUrl == null ? 0 : smallUrl.hashCode())) * 31;
        String bigUrl = this.bigUrl;
        result = (result + (bigUrl == null ? 0 : bigUrl.hashCode())) * 31;
        String createTime = this.createTime;
        return result + (createTime != null ? createTime.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AlbumInfo(photoId=");
        sb.append(this.photoId);
        sb.append(", smallUrl=");
        sb.append(this.smallUrl);
        sb.append(", bigUrl=");
        sb.append(this.bigUrl);
        sb.append(", createTime=");
        return ObjectPrinter.finish(sb, this.createTime, ')');
    }
}
