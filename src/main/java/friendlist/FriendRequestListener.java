package friendlist;

/**
 * Told by the user list (findfriends.FriendListAdapter) which row was tapped: the row itself
 * with the user's id, name and head picture, or the user's head picture with the id alone.
 */
public interface FriendRequestListener {
    void onItemClick(String userId, String nickName, String headUrl);

    void onIconClick(String userId);
}
