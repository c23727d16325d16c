package banner;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class AdList extends app.chorus.BaseResponse2 {
}
