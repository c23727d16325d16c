/*
 * Gson-mapped, Serializable payload that PushManager puts into the notification Intent as an
 * extra, so the opened activity can read the message type, command and room id. The raw strings
 * are stored as received and are converted to int only when a caller asks for them.
 */
package app.push;

import app.audio3.ExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

import util.ObjectPrinter;

/**
 * Command carried by a clicked notification, such as a jump instruction or a room ID.
 */
public final class NotificationCommand implements Serializable {
    /**
     * Gson fills this from either message_type or msg_type, so both payload spellings land in the
     * same field.
     */
    @SerializedName(value = "message_type", alternate = "msg_type")
    private final String _type;
    @SerializedName("cmd")
    private final String command;
    @SerializedName("roomId")
    private final String _roomId;

    public NotificationCommand(String messageType, String command, String roomId) {
        _type = messageType;
        this.command = command;
        _roomId = roomId;
    }

    public final String getCommand() {
        return this.command;
    }

    /**
     * Converts on every call through toIntOrZero; nothing is cached.
     */
    public final int getRoomIdValue() {
        return ExtensionsKt.toIntOrZero(this._roomId);
    }

    public final int getMessageTypeValue() {
        return ExtensionsKt.toIntOrZero(this._type);
    }

    /**
     * Compares the raw strings, so room ids "7" and "07" make two commands unequal even where
     * their int values match.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NotificationCommand)) return false;
        NotificationCommand other2 = (NotificationCommand) other;

        if (!Intrinsics.areEqual(this._type, other2._type)) return false;
        if (!Intrinsics.areEqual(this.command, other2.command)) return false;
        if (!Intrinsics.areEqual(this._roomId, other2._roomId)) return false;
        return true;
    }

    /**
     * Uses the same three fields as equals, counting null as 0, so equal commands hash alike.
     */
    public int hashCode() {
        int result = this._type == null ? 0 : this._type.hashCode();
        result = result * 31 + (this.command == null ? 0 : this.command.hashCode());
        result = result * 31 + (this._roomId == null ? 0 : this._roomId.hashCode());
        return result;
    }

    public String toString() {
        return ObjectPrinter.finish(new StringBuilder()
                .append("NotificationCommand(_type=")
                .append(this._type)
                .append(", command=")
                .append(this.command)
                .append(", _roomId="), this._roomId, ')');
    }
}
