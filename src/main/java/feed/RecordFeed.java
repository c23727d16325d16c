package feed;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class RecordFeed extends app.chorus.BaseResponse2 {
}
