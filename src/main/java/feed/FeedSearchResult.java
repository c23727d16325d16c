package feed;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class FeedSearchResult extends app.chorus.BaseResponse2 {
}
