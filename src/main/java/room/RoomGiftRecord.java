package room;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class RoomGiftRecord extends app.chorus.BaseResponse2 {
}
