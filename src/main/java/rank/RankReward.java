package rank;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class RankReward extends app.chorus.BaseResponse2 {
}
