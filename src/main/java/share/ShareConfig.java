package share;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class ShareConfig extends app.chorus.BaseResponse2 {
}
