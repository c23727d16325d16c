package room;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class CreateRoomResult extends app.chorus.BaseResponse2 {
}
