/*
 * Base class for all three list entry types. It holds a title read from key "a1", "b1" or "c1",
 * which defaults to an empty string.
 */
package app.zalsatra;

import com.google.gson.annotations.SerializedName;

public class TitledItem {

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    @SerializedName(value = "a1", alternate = {"b1", "c1"})
    private String title = "";
}
