package record;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class ApproveResult extends app.chorus.BaseResponse2 {
}
