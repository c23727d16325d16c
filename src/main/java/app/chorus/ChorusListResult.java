/*
 * Gson-mapped response carrying three URLs, a total and a list of SongInfo3 records; each field
 * reads its long JSON key or, failing that, its one-letter alternate key.
 */
package app.chorus;

import java.util.ArrayList;

public class ChorusListResult extends BaseResponse2 {
    @com.google.gson.annotations.SerializedName(alternate = "a", value = "space_url")
    public String mSpaceUrl;

    @com.google.gson.annotations.SerializedName(alternate = "b", value = "head_url")
    public String mHeadUrl;

    @com.google.gson.annotations.SerializedName(alternate = "c", value = "play_url")
    public String mPlayUrl;

    /**
     * Stays 0 when neither key is present.
     */
    @com.google.gson.annotations.SerializedName(alternate = "d", value = "total")
    public int mTotal;

    @com.google.gson.annotations.SerializedName(alternate = "e", value = "list")
    public ArrayList<SongInfo3> mChorusList;
}
