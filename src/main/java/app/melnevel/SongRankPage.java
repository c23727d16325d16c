/*
 * Rank page whose rank type is the public pageSize field, three unless reassigned.
 */
package app.melnevel;

public final class SongRankPage extends com.daldatia.page.kuro.karaoke.normal.playback.rank.SingSongRankFragment {
    public int pageSize = 3;

    @Override
    public int getRankType() {
        return this.pageSize;
    }
}
