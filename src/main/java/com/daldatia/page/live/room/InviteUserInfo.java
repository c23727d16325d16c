/*
 * RoomUser subtype with no members of its own; @Keep preserves it through code shrinking.
 */
package com.daldatia.page.live.room;

import androidx.annotation.Keep;

import app.live.room.RoomUser;

@Keep
public final class InviteUserInfo extends RoomUser {

}
