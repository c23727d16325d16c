/*
 * Holds a message from key "content" and an alert type fixed at 1 by the constructor. getContent
 * does not return the raw text directly but passes it through
 * ApiException.ERROR_MESSAGES.orFallback with false.
 */
package app.chorus;

import com.daldatia.base.ApiException;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class LimitSongTypeInfo {
    @SerializedName("content")
    private final String _content = null;

    private final int alertType;

    public LimitSongTypeInfo() {
        // Gson uses this no-arg constructor before filling fields, so a decoded instance starts
        // with alertType 1.
        alertType = 1;
    }

    public final String getContent() {
        return ApiException.ERROR_MESSAGES.orFallback(this._content, false);
    }

    public final int getAlertType() {
        return this.alertType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LimitSongTypeInfo)) return false;

        LimitSongTypeInfo that = (LimitSongTypeInfo) other;
        // The comparison uses the raw _content, not the value getContent returns, together with
        // alertType.
        if (!Intrinsics.areEqual(this._content, that._content)) return false;

        return this.alertType == that.alertType;
    }

    @Override
    public int hashCode() {
        int result = this._content == null ? 0 : this._content.hashCode();
        // Example: with null content and alertType 1, the hash is 0 * 31 + 1 = 1.
        return result * 31 + this.alertType;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("LimitSongTypeInfo(_content=");
        builder.append(this._content).append(", ");
        StringBuilder tail = builder.append("alertType=").append(this.alertType);
        return tail.append(')').toString();
    }
}
