package app.live.room3;

/**
 * A change to what the current user shows in a room: a new vehicle (ChangedVehicle) or a new
 * decoration (ChangedDecoration); LiveRoomFacade.handleRoomEvent applies it to the room info.
 */
public interface DecorationState {
}
