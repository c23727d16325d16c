package model;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class SongRankInfo extends app.chorus.RankBoard<app.chorus.RankingList.RankEntry> {
}
