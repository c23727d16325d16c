package fans;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class FansList extends app.chorus.BaseResponse2 {
}
