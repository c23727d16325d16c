/*
 * Gson-read entry that pairs a user id (JSON key "c1") with that user's PhotoInfo list (key "c2"),
 * as nested in MultiUserPhotos; equality and hashing cover both fields.
 */
package app.live.room;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class Photo {

    @SerializedName("c2")
    private List<PhotoInfo> list;

    @SerializedName("c1")
    private String userId;

    public final List<PhotoInfo> getList() {
        return this.list;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Photo)) {
            return false;
        }
        Photo photo = (Photo) other;
        return Intrinsics.areEqual(this.userId, photo.userId) && Intrinsics.areEqual(this.list, photo.list);
    }

    @Override
    public int hashCode() {
        String str = this.userId;
        // userId is hashed first and multiplied by 31 before the list hash is added; a null field
        // counts as 0, so a Photo with both fields null hashes to 0.
        int iHashCode = (str == null ? 0 : str.hashCode()) * 31;
        List<PhotoInfo> list = this.list;
        return iHashCode + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Photo(userId=" + this.userId + ", list=" + this.list + ')';
    }
}
