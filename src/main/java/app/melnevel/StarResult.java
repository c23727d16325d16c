/*
 * Gson-mapped response carrying a nullable list of StarInfo entries. Equality, hashing and
 * toString use only that list, so inherited BaseResponse2 fields never affect them. A missing list
 * hashes to 0.
 */
package app.melnevel;

import app.chorus.BaseResponse2;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class StarResult extends BaseResponse2 {

    @SerializedName("melneVelList")
    private List<StarInfo> melneVelList;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StarResult)) {
            return false;
        }
        return Intrinsics.areEqual(this.melneVelList, ((StarResult) obj).melneVelList);
    }

    public final List<StarInfo> getMelneVelList() {
        // Returns the list itself, or null when the response carried no melneVelList.
        return this.melneVelList;
    }

    @Override
    public int hashCode() {
        List<StarInfo> list = this.melneVelList;
        if (list == null) {
            return 0;
        }
        return list.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = android.support.v4.media.StringBuilderFactory.create("GetStarResult(melneVelList=");
        builder.append(this.melneVelList);
        builder.append(')');
        return builder.toString();
    }
}
