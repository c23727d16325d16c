package model;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class SearchResult extends app.chorus.BaseResponse2 {
}
