/*
 * Extends a room user with an id, a charm level and an experience level, each readable but with no
 * setter here. Equality, hash and text form are built from those three fields only.
 */
package app.live.invite;

import app.live.room.RoomUser;

import kotlin.jvm.internal.Intrinsics;

public final class InviteUser extends RoomUser {
    private Integer id;
    private String charmLevel;
    private String expLevel;

    public final Integer getId() {
        return id;
    }

    public final String getCharmLevel() {
        return charmLevel;
    }

    public final String getExpLevel() {
        return expLevel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test lets only InviteUser instances through, and inherited RoomUser
        // fields such as the room user id take no part in the comparison.
        if (!(o instanceof InviteUser)) {
            return false;
        }
        InviteUser other = (InviteUser) o;
        if (!Intrinsics.areEqual(id, other.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(charmLevel, other.charmLevel)) {
            return false;
        }
        if (!Intrinsics.areEqual(expLevel, other.expLevel)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer id = this.id;
        // Each null field counts as 0. For example, id 1 with both levels null gives 1*31 = 31,
        // then (31+0)*31 = 961, then 961+0 = 961.
        int result = (id == null ? 0 : id.hashCode()) * 31;
        String charmLevel = this.charmLevel;
        result = (result + (charmLevel == null ? 0 : charmLevel.hashCode())) * 31;
        String expLevel = this.expLevel;
        return result + (expLevel != null ? expLevel.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "InviteUser(id=" + id + ", charmLevel=" + charmLevel + ", expLevel=" + expLevel + ')';
    }

}
