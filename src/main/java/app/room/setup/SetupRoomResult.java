/*
 * Gson-mapped result of room setup that adds a room id, title, description and cover to the fields
 * of TipResponse. toString, equals and hashCode use only these four fields, so two results that
 * differ only in inherited TipResponse data compare equal.
 */
package app.room.setup;

import app.chorus.TipResponse;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import util.ObjectPrinter;

public final class SetupRoomResult extends TipResponse {
    @SerializedName(value = "desc")
    private String desc;
    @SerializedName(value = "roomCover")
    private String roomCover;
    /**
     * Boxed, so a missing or null roomId stays null rather than 0, and callers of getRoomId must
     * handle null.
     */
    @SerializedName(value = "roomId")
    private Integer roomId;
    @SerializedName(value = "title")
    private String title;

    public final String getDesc() {
        return this.desc;
    }

    public final String getRoomCover() {
        return this.roomCover;
    }

    public final Integer getRoomId() {
        return this.roomId;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Prints roomId first, unlike the declaration order, which matches the order used by hashCode
     * and equals.
     */
    public final String toString() {
        StringBuilder sb = android.support.v4.media.StringBuilderFactory.create("SetupRoomResult(roomId=");
        sb.append(this.roomId);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", desc=");
        sb.append(this.desc);
        sb.append(", roomCover=");
        return ObjectPrinter.finish(sb, this.roomCover, ')');
    }

    /**
     * Folds roomId, title, desc and roomCover in that order as result * 31 + hash, with null
     * adding 0. Example: roomId 7 with the rest null gives 7 * 31^3 = 208537.
     */
    public final int hashCode() {
        Integer roomId = this.roomId;
        int hash;
        if (roomId == null) {
            hash = 0;
        } else {
            hash = roomId.hashCode();
        }
        int result = hash * 31;
        String title = this.title;
        if (title == null) {
            hash = 0;
        } else {
            hash = title.hashCode();
        }
        result = (result + hash) * 31;
        String desc = this.desc;
        if (desc == null) {
            hash = 0;
        } else {
            hash = desc.hashCode();
        }
        result = (result + hash) * 31;
        String roomCover = this.roomCover;
        hash = 0;
        if (roomCover != null) {
            hash = roomCover.hashCode();
        }
        return result + hash;
    }

    /**
     * Null-safe field-by-field comparison in the same order as hashCode, returning false at the
     * first difference.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetupRoomResult)) {
            return false;
        }
        SetupRoomResult setupRoomResult = (SetupRoomResult) obj;
        if (!Intrinsics.areEqual(this.roomId, setupRoomResult.roomId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, setupRoomResult.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.desc, setupRoomResult.desc)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.roomCover, setupRoomResult.roomCover)) {
            return false;
        }
        return true;
    }
}
