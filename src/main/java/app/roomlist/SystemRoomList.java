/*
 * A response wrapper, extending BaseResponse2, that Gson fills from the "list" key with SystemRoom
 * entries. Its equals, hashCode and toString look only at that list, not at anything inherited.
 */
package app.roomlist;

import app.chorus.BaseResponse2;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SystemRoomList extends BaseResponse2
{
    @SerializedName("list")
    private List<SystemRoom> list;

    public final List<SystemRoom> getList()
    {
        return list;
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other) {
            return true;
        } else if (!(other instanceof SystemRoomList)) {
            return false;
        } else {
            // Two lists are equal when both are null, or when they have the same size and each
            // pair is equal by SystemRoom.equals in the same order.
            return Intrinsics.areEqual(this.list, ((SystemRoomList)other).list);
        }
    }

    @Override
    public int hashCode()
    {
        List<SystemRoom> list = this.list;
        int result;
        // A null list hashes to 0; otherwise List.hashCode combines each room's hash in order.
        if (list == null) {
            result = 0;
        } else {
            result = list.hashCode();
        }

        return result;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("SystemRoomList(list=");
        builder.append(this.list);
        builder.append(')');
        return builder.toString();
    }
}
