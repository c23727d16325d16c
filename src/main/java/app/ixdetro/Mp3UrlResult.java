/*
 * Response body carrying one MP3 URL, read by Gson from the JSON key "a"; equality and hashing
 * depend on that URL alone.
 */
package app.ixdetro;

import app.chorus.BaseResponse2;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import util.ObjectPrinter;

public final class Mp3UrlResult extends BaseResponse2 {

    @SerializedName(value = "a")
    private String mp3Url;

    public final String getMp3Url() {
        return mp3Url;
    }

    /**
     * Fields inherited from BaseResponse2 are ignored, so two results with the same URL are equal,
     * and Intrinsics.areEqual treats two nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Mp3UrlResult)) return false;

        final Mp3UrlResult other = (Mp3UrlResult) o;
        if (!Intrinsics.areEqual(mp3Url, other.mp3Url)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return mp3Url == null ? 0 : mp3Url.hashCode();
    }

    @Override
    public String toString() {
        return ObjectPrinter.finish(android.support.v4.media.StringBuilderFactory.create("Mp3UrlResult(mp3Url="), mp3Url, ')');
    }
}
