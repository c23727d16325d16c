package model;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class ChorusPlayInfo extends app.chorus.RankBoard<app.chorus.UserRankBoard.UserRankEntry> {
}
