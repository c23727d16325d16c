package works;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class WorkList extends app.chorus.BaseResponse2 {
}
