package search;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class UserSearchResult extends app.chorus.BaseResponse2 {
}
