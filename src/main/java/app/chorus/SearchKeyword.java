/*
 * Serializable search keyword: a word, a type code drawn from the SEARCH_TYPE constants, and a
 * time value.
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class SearchKeyword implements Serializable {

    public static final int SEARCH_TYPE_DEFAULT = 0;
    public static final int SEARCH_TYPE_SINGER = 1;
    public static final int SEARCH_TYPE_SONG = 2;
    public static final int SEARCH_TYPE_LIVE_ROOM = 1000;

    /**
     * Gson writes the keys a1 and a2 but also accepts b1 and b2 when reading. mTime has no
     * annotation, so it uses its own field name as its key.
     */
    @SerializedName(value = "a1", alternate = "b1")
    public String mWord;
    @SerializedName(value = "a2", alternate = "b2")
    public int mType;
    public long mTime;
}
