/*
 * Holds a response read by Gson from the JSON keys "a", "b" and "c": a list of Photo entries plus
 * a large and a small string prefix. It extends BaseResponse2 and adds value equality, hashing and
 * a readable toString over these three fields.
 */
package app.live.room;

import app.chorus.BaseResponse2;
import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class MultiUserPhotos extends BaseResponse2 {

    /**
     * JSON key "c"; each Photo in it carries its own user id and PhotoInfo list.
     */
    @SerializedName("c")
    private List<Photo> photo;

    @SerializedName("a")
    private String prefixLarge;

    @SerializedName("b")
    private String prefixSmall;

    public final List<Photo> getPhoto() {
        return this.photo;
    }

    public final String getPrefixLarge() {
        return this.prefixLarge;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MultiUserPhotos)) {
            return false;
        }
        MultiUserPhotos multiUserPhotos = (MultiUserPhotos) other;
        // Compares the two prefixes and the photo list, tolerating nulls through
        // Intrinsics.areEqual; fields inherited from BaseResponse2 play no part.
        return Intrinsics.areEqual(this.prefixLarge, multiUserPhotos.prefixLarge) && Intrinsics.areEqual(this.prefixSmall, multiUserPhotos.prefixSmall) && Intrinsics.areEqual(this.photo, multiUserPhotos.photo);
    }

    @Override
    public int hashCode() {
        String str = this.prefixLarge;
        // Folds the fields in the same order as equals, multiplying by 31 after each; a null field
        // adds 0, so with all three null the hash is 0.
        int iHashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.prefixSmall;
        int iHashCode2 = (iHashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        List<Photo> list = this.photo;
        return iHashCode2 + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MultiUserPhotos(prefixLarge=" + this.prefixLarge + ", prefixSmall=" + this.prefixSmall + ", photo=" + this.photo + ')';
    }
}
