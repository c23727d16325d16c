/*
 * Generic Gson-mapped ranking response holding titles and a list of entries, each exposing two
 * user ids and a rank, with a helper for the last rank.
 */
package app.chorus;

import app.audio3.Utils;
import java.util.List;

public class RankBoard<T extends RankBoard.RankEntry> extends BaseResponse2 {
    @com.google.gson.annotations.SerializedName("c")
    public String mTitle;

    @com.google.gson.annotations.SerializedName("a")
    public List<T> mRanks;

    @com.google.gson.annotations.SerializedName("b1")
    public String mTitle1;

    @com.google.gson.annotations.SerializedName("b2")
    public String mTitle2;

    @com.google.gson.annotations.SerializedName("b3")
    public String mTitle3;

    public int getLastRank() {
        int rank = 0;
        final List<T> ranks = mRanks;
        // Takes the rank of the final entry, so entries ranked 1, 2, 3 give 3; when hasItems is
        // false the result stays 0.
        if (Utils.hasItems(ranks)) {
            rank = ranks.get(ranks.size() - 1).getRank();
        }
        return rank;
    }

    public interface RankEntry {
        int getUserId();

        int getSubUserId();

        int getRank();
    }
}
