/*
 * Wraps a response whose "a1" list holds tool entries, with equality, hash code and string form
 * based only on that list.
 */
package app.live.room;

import app.chorus.BaseResponse2;
import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class RoomToolsInfo extends BaseResponse2 {
    @SerializedName("a1")
    private List<ToolsInfo> tools;

    public final List<ToolsInfo> getTools() {
        return this.tools;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoomToolsInfo)) {
            return false;
        }
        RoomToolsInfo roomToolsInfo = (RoomToolsInfo) obj;
        // areEqual accepts nulls, so two responses without a list are equal; fields from the base
        // response are not compared.
        if (!Intrinsics.areEqual(this.tools, roomToolsInfo.tools)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<ToolsInfo> list = this.tools;
        // A null list hashes to 0, consistent with equals treating two null lists as equal.
        if (list == null) {
            return 0;
        }
        return list.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("RoomToolsInfo(tools=");
        sb.append(this.tools);
        sb.append(')');
        return sb.toString();
    }
}
