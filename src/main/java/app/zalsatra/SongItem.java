/*
 * Shortcut or song entry with an icon URL and a command string, both empty by default. The
 * alternate keys let the same class parse records from both the "a" and "b" lists.
 */
package app.zalsatra;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public class SongItem extends TitledItem {

    public final String getCmd() {
        return this.cmd;
    }

    public final String getIcon() {
        return this.icon;
    }

    /**
     * Throws on null, whereas setIcon accepts null.
     */
    public final void setCmd(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.cmd = str;
    }

    public final void setIcon(String str) {
        this.icon = str;
    }

    @SerializedName(value = "a2", alternate = "b2")
    private String icon = "";
    @SerializedName(value = "a3", alternate = "b3")
    private String cmd = "";
}
