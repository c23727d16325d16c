/*
 * Names the setting each test-entry row stands for, so a handler can tell toggled rows apart.
 */
package app.testentry;

public enum EntryId {
    ID,
    VIP,
    LRC_SONG_LIST,
    ACTIVITY,
    RECOMMEND,
    PERSONAL_ROOM,
    SHOW_VEHICLE,
    ROOM_USER_RECORD,

    ROOM_USER_BAN_POST_MIC,
}
