/*
 * Gson response adding a list of GiftNumMoral entries (key list) to BaseResponse2; the list is
 * null when the JSON has no such key, and equals and hashCode compare only the list.
 */
package gift2;

import app.chorus.BaseResponse2;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class SendGiftNumMoral extends BaseResponse2 {

    @SerializedName("list")
    private final List<GiftNumMoral> list;

    public SendGiftNumMoral() {
        this.list = null;
    }

    public final List<GiftNumMoral> getList() {
        return this.list;
    }

    /**
     * Leaves list null just like the no-argument constructor; neither argument is read.
     */
    public SendGiftNumMoral(List list, int mask) {
        this.list = null;
    }

    public String toString() {
        return "SendGiftNumMoral(list=" + this.list + ')';
    }

    public int hashCode() {
        return this.list == null ? 0 : this.list.hashCode();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SendGiftNumMoral)) {
            return false;
        } else {
            SendGiftNumMoral that = (SendGiftNumMoral) other;
            return Intrinsics.areEqual(this.list, that.list);
        }
    }
}
