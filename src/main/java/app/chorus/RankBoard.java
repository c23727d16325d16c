package app.chorus;

import app.audio3.Utils;
import java.util.List;

public class RankBoard<T extends RankBoard.RankEntry> extends BaseResponse2 {
    @kj.c_2("c")
    public String mTitle;

    @kj.c_2("a")
    public List<T> mRanks;

    @kj.c_2("b1")
    public String mTitle1;

    @kj.c_2("b2")
    public String mTitle2;

    @kj.c_2("b3")
    public String mTitle3;

    /**
     * Returns the rank of the last entry, or 0 when the list is null or empty; entries are assumed
     * ordered by rank.
     */
    public int getLastRank() {
        int rank = 0;
        final List<T> ranks = mRanks;
        if (Utils.hasItems(ranks)) {
            rank = ranks.get(ranks.size() - 1).getRank();
        }
        return rank;
    }

    /**
     * An entry carries a main user id and a secondary one for paired entries.
     */
    public interface RankEntry {
        int getUserId();

        int getSubUserId();

        int getRank();
    }
}
