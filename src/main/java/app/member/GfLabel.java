/*
 * Carries a label name and an image URL that Gson reads from the JSON keys name and imgUrl. The
 * url field is bound to imgUrl, not to a key called url. Equality, hashing and printing cover both
 * fields.
 */
package app.member;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import util.ObjectPrinter;

public final class GfLabel {
    @SerializedName("name")
    private String name;
    @SerializedName("imgUrl")
    private String url;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GfLabel)) {
            return false;
        }
        GfLabel gfLabel = (GfLabel) other;
        if (!Intrinsics.areEqual(this.name, gfLabel.name)) {
            return false;
        }
        return Intrinsics.areEqual(this.url, gfLabel.url);
    }

    public final String getName() {
        return this.name;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public int hashCode() {
        String name = this.name;
        // A null field contributes 0, so two labels with both fields null share the hash 0 and are
        // also equal.
        int result = (name == null ? 0 : name.hashCode()) * 31;
        String url = this.url;
        return result + (url != null ? url.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GfLabel(name=");
        sb.append(this.name);
        sb.append(", url=");
        return ObjectPrinter.finish(sb, this.url, ')');
    }
}
