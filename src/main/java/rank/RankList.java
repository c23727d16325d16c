package rank;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class RankList extends app.chorus.BaseResponse2 {
}
