/*
 * Gson-mapped tool entry. It holds a command, icon and title read from the JSON keys imgCommand,
 * imgIcon and imgTitle, with value equality, hashing and a readable toString over all three
 * fields.
 */
package app.live.room;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import util.ObjectPrinter;

public final class ToolsInfo {
    /**
     * There are no setters, so values only arrive through Gson deserialization; a missing key
     * leaves its field null.
     */
    @SerializedName("imgCommand") private String command;
    @SerializedName("imgIcon") private String icon;
    @SerializedName("imgTitle") private String title;

    public final String getCommand() {
        return command;
    }

    public final String getIcon() {
        return icon;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ToolsInfo)) {
            return false;
        }
        ToolsInfo o = (ToolsInfo) other;
        // Each field is compared null-safely, so two entries whose fields are null in the same
        // places are equal.
        if (!Intrinsics.areEqual(icon, o.icon)) {
            return false;
        }
        if (!Intrinsics.areEqual(title, o.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(command, o.command)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Null fields count as 0. For example, icon and title null with command "a" gives
        // 31*(31*0+0)+97 = 97.
        int result = icon == null ? 0 : icon.hashCode();
        result = 31 * result + (title == null ? 0 : title.hashCode());
        result = 31 * result + (command == null ? 0 : command.hashCode());
        return result;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("ToolsInfo(icon=").append(icon).append(", title=").append(title).append(", command=");
        return ObjectPrinter.finish(s, command, ')');
    }
}
