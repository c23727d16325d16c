package record;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class RecordDetail extends app.chorus.BaseResponse2 {
}
