package feed;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class FeedList extends app.chorus.BaseResponse2 {
}
