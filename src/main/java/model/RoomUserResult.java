package model;

import app.chorus.TipResponse;

/**
 * The reply of the room user removal (NetworkApi.removeRoomUser), which the invite page reads as a
 * TipResponse; no caller reads more than its status and message.
 */
public class RoomUserResult extends TipResponse {
}
