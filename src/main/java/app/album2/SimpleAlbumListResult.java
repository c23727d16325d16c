/*
 * Gson-mapped response with the album list and two URL prefixes (sUrl and bUrl), plus equals,
 * hashCode and toString over those three fields. SimpleAlbumAdapter hands simpleUrl and url to
 * each row's photo grid, where simpleUrl is the thumbnail base and url is only passed on with
 * photo taps.
 */
package app.album2;

import util.ObjectPrinter;

import app.chorus.BaseResponse2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SimpleAlbumListResult extends BaseResponse2 {
    @com.google.gson.annotations.SerializedName("photoAlbumList")
    private List<SimpleAlbum> list;
    @com.google.gson.annotations.SerializedName("sUrl")
    private String simpleUrl;
    @com.google.gson.annotations.SerializedName("bUrl")
    private String url;

    public final List<SimpleAlbum> getList() {
        return this.list;
    }

    public final String getSimpleUrl() {
        return this.simpleUrl;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SimpleAlbumListResult)) {
            return false;
        }
        SimpleAlbumListResult simpleAlbumListResult = (SimpleAlbumListResult) obj;
        // Compares url, then simpleUrl, then list, returning at the first difference.
        if (!Intrinsics.areEqual(this.url, simpleAlbumListResult.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.simpleUrl, simpleAlbumListResult.simpleUrl)) {
            return false;
        }
        return Intrinsics.areEqual(this.list, simpleAlbumListResult.list);
    }

    @Override
    public int hashCode() {
        // Built from the same three fields that equals compares: url's hash times 31, combined
        // with simpleUrl, plus the list's hash.
        return this.list.hashCode() + d3.HashCodeStep.add(this.simpleUrl, this.url.hashCode() * 31, 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = android.support.v4.media.StringBuilderFactory.create("SimpleAlbumListResult(url=");
        sb.append(this.url);
        sb.append(", simpleUrl=");
        sb.append(this.simpleUrl);
        sb.append(", list=");
        return ObjectPrinter.finish(sb, this.list, ')');
    }
}
