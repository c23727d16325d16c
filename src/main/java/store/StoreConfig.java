package store;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class StoreConfig extends app.chorus.BaseResponse2 {
}
