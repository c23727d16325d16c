package account;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class TrophyInfoList extends app.chorus.BaseResponse2 {
}
