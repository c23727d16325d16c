/*
 * Category entry from the third list. Its "c2" number, 0 by default, becomes the page keyword in
 * the pager.
 */
package app.zalsatra;

import com.google.gson.annotations.SerializedName;

public final class SongCategory extends TitledItem {
    @SerializedName("c2")
    private int type;

    public final int getType() {
        return this.type;
    }
}
