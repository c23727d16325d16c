package work;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class WorkDetail extends app.chorus.BaseResponse2 {
}
