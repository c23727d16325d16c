/*
 * Gson model of a photo, with id and url read from the JSON keys d1 and d2, value-based equals and
 * hashCode over both fields, and a readable toString.
 */
package app.live.room;

import android.support.v4.media.StringBuilderFactory;
import util.ObjectPrinter;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoInfo {

    @SerializedName("d1")
    private Integer id;

    @SerializedName("d2")
    private String url;

    public final String getUrl() {
        return this.url;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof PhotoInfo)) {
                return false;
            }
            PhotoInfo photoInfo = (PhotoInfo) obj;
            // Intrinsics.areEqual treats two nulls as equal, so two photos with no data compare
            // equal.
            if (!Intrinsics.areEqual(this.id, photoInfo.id)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.url, photoInfo.url)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        Integer num = this.id;
        // Nulls count as 0: with id 2 and a null url the hash is 2 * 31 + 0 = 62.
        int hashCode = (num == null ? 0 : num.hashCode()) * 31;
        String str = this.url;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    public String toString() {
        StringBuilder builder = StringBuilderFactory.create("PhotoInfo(id=");
        builder.append(this.id);
        builder.append(", url=");
        return ObjectPrinter.finish(builder, this.url, ')');
    }
}
