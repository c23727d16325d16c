package group;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class GroupInfo extends app.chorus.BaseResponse2 {
}
