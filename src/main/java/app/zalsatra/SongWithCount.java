/*
 * Counted-song entry from the "b" list. It adds the "b4" count text, empty by default, which
 * SelroVexAdapter shows next to the title.
 */
package app.zalsatra;

import com.google.gson.annotations.SerializedName;

public final class SongWithCount extends SongItem {
    @SerializedName("b4")
    private String count = "";

    public final String getCount() {
        return this.count;
    }
}
