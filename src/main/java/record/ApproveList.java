package record;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class ApproveList extends app.chorus.BaseResponse2 {
}
