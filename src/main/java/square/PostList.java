package square;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class PostList extends app.chorus.BaseResponse2 {
}
