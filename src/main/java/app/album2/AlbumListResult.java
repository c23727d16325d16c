/*
 * Gson-mapped album list response holding the albums, the maximum album count and its alert text,
 * with equals, hashCode and toString over those three fields; only the list has a getter.
 */
package app.album2;

import util.ObjectPrinter;

import app.chorus.BaseResponse2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AlbumListResult extends BaseResponse2 {
    @com.google.gson.annotations.SerializedName("maxPhotoAlbumAlert")
    private String alert;
    @com.google.gson.annotations.SerializedName("photoAlbumList")
    private List<Album> list;
    @com.google.gson.annotations.SerializedName("maxPhotoAlbumNum")
    private int maxSize;

    public final List<Album> getList() {
        return this.list;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlbumListResult)) {
            return false;
        }
        AlbumListResult albumListResult = (AlbumListResult) obj;
        // Compares maxSize, then alert, then list, stopping at the first difference.
        if (this.maxSize != albumListResult.maxSize) {
            return false;
        }
        if (!Intrinsics.areEqual(this.alert, albumListResult.alert)) {
            return false;
        }
        return Intrinsics.areEqual(this.list, albumListResult.list);
    }

    @Override
    public int hashCode() {
        int i = this.maxSize * 31;
        String str = this.alert;
        // Computes (maxSize*31 + alert hash)*31 + list hash, with a null alert counting as 0:
        // maxSize 2, a null alert and an empty list (hash 1) give 62*31 + 1 = 1923.
        return this.list.hashCode() + ((i + (str == null ? 0 : str.hashCode())) * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = android.support.v4.media.StringBuilderFactory.create("AlbumListResult(maxSize=");
        sb.append(this.maxSize);
        sb.append(", alert=");
        sb.append(this.alert);
        sb.append(", list=");
        return ObjectPrinter.finish(sb, this.list, ')');
    }
}
