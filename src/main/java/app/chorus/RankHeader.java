/*
 * Gson reply with a list of RankEntry under c and a head path string under a.
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import on.RankEntry;

public class RankHeader extends BaseResponse2 {
    @SerializedName("c")
    public List<RankEntry> mRanks;
    @SerializedName("a")
    public String mHeadPath;
}
