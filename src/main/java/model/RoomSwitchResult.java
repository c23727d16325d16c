package model;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class RoomSwitchResult extends app.chorus.BaseResponse2 {
}
