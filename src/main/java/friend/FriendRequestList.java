package friend;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class FriendRequestList extends app.chorus.BaseResponse2 {
}
