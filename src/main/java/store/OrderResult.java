package store;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class OrderResult extends app.chorus.BaseResponse2 {
}
