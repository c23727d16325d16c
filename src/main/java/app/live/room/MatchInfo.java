/*
 * Holds two URL strings, matchImageUrl and matchWebUrl, mapped from JSON by their SerializedName
 * keys, and reports whether both are present. Equality, the hash and the text form all depend only
 * on these two values.
 */
package app.live.room;

import kotlin.jvm.internal.Intrinsics;
import java.io.Serializable;
import com.google.gson.annotations.SerializedName;

public final class MatchInfo implements Serializable {
    @SerializedName("matchImageUrl")
    private String matchImageUrl;
    @SerializedName("matchWebUrl")
    private String matchWebUrl;

    public final String getMatchImageUrl() {
        return this.matchImageUrl;
    }

    public final String getMatchWebUrl() {
        return this.matchWebUrl;
    }

    /**
     * True only when both URLs are non-null and non-empty. Image "a.png" with web "" gives false.
     * The web URL is not read when the image URL is null or empty.
     */
    public final boolean isComplete() {
        CharSequence charSequence = this.matchImageUrl;
        boolean z = false;
        if (charSequence != null && charSequence.length() > 0) {
            CharSequence charSequence2 = this.matchWebUrl;
            if (charSequence2 != null && charSequence2.length() > 0) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MatchInfo)) {
            return false;
        }
        MatchInfo matchInfo = (MatchInfo) obj;
        if (!Intrinsics.areEqual(this.matchImageUrl, matchInfo.matchImageUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.matchWebUrl, matchInfo.matchWebUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.matchImageUrl;
        int i = 0;
        // The hash is 31 times the image hash plus the web hash, with a null URL counting as 0, so
        // it agrees with the null-safe equals above.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.matchWebUrl;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MatchInfo(matchImageUrl=");
        sb.append(this.matchImageUrl);
        sb.append(", matchWebUrl=");
        sb.append(this.matchWebUrl);
        sb.append(')');
        return sb.toString();
    }
}
