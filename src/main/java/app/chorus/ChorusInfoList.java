/*
 * Gson response model holding a list of chorus song entries under key "a" and a head URL string.
 */
package app.chorus;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ChorusInfoList extends BaseResponse2 {
    @SerializedName("a")
    public ArrayList<SongInfo3> mChorusList;
    @SerializedName("headUrl")
    public String mHeadUrl;
}
