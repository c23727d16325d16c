package badge;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class BadgeConfig extends app.chorus.BaseResponse2 {
}
