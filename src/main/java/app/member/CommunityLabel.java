/*
 * Pairs a label name with a URL, which Gson reads from the JSON keys sname and surl, and compares,
 * hashes and prints by both fields.
 */
package app.member;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import util.ObjectPrinter;

public final class CommunityLabel {
    @SerializedName("sname")
    private String name;
    @SerializedName("surl")
    private String url;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CommunityLabel)) {
            return false;
        }
        CommunityLabel communityLabel = (CommunityLabel) other;
        // Both fields must match, and a null field equals only another null field.
        if (!Intrinsics.areEqual(this.name, communityLabel.name)) {
            return false;
        }
        return Intrinsics.areEqual(this.url, communityLabel.url);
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
        // The name hash is scaled by 31 before the url hash is added, so name null with url "a"
        // gives 0*31 + 97 = 97.
        int result = (name == null ? 0 : name.hashCode()) * 31;
        String url = this.url;
        return result + (url != null ? url.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CommunityLabel(name=");
        sb.append(this.name);
        sb.append(", url=");
        return ObjectPrinter.finish(sb, this.url, ')');
    }
}
