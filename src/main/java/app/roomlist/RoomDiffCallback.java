/*
 * Tells RecyclerView's DiffUtil how to compare the SystemRoom items in the room list. Two items
 * count as the same only when they are equal as whole objects, and their contents count as the
 * same when their ids match. A change carries a payload only when a displayed field differs, so
 * the adapter can rebind part of a row.
 */
package app.roomlist;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class RoomDiffCallback extends DiffUtil.ItemCallback<SystemRoom> {
    @Override public boolean areItemsTheSame(@NonNull SystemRoom p0, @NonNull SystemRoom p1) {
        return Intrinsics.areEqual(p0, p1);
    }

    @Override public boolean areContentsTheSame(@NonNull SystemRoom p0, @NonNull SystemRoom p1) {
        return Intrinsics.areEqual(p0.getId(), p1.getId());
    }

    /**
     * Null means all six compared fields match: song name, person count, isCompere, attention
     * members, user nickname and user icon. Any difference returns the marker string
     * "payload_portion" for the adapter to check.
     */
    @Nullable @Override public Object getChangePayload(@NonNull SystemRoom oldItem, @NonNull SystemRoom newItem) {
        return Intrinsics.areEqual(oldItem.getSongName(), newItem.getSongName())
                && Intrinsics.areEqual(oldItem.getPersonCount(), newItem.getPersonCount())
                && oldItem.isCompere() == newItem.isCompere()
                && Intrinsics.areEqual(oldItem.getAttentionMembers(), newItem.getAttentionMembers())
                && Intrinsics.areEqual(oldItem.getUserNickname(), newItem.getUserNickname())
                && Intrinsics.areEqual(oldItem.getUserIcon(), newItem.getUserIcon())
                ? null : "payload_portion";
    }
}
