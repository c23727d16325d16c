/*
 * Value pair of an int type and an optional item, used as one row of the waiting list, with
 * equality, hashing and toString over both fields.
 */
package app.live.waiting;

import kotlin.jvm.internal.Intrinsics;
import util.ObjectPrinter;

public final class WaitingItem {
    /**
     * WaitingListCollector sets this to 0 for the header row with no item, 1 for a lone non-member
     * entry in mode 0, and 2 for a lone RoomMember in mode 1.
     */
    public final int type;
    public final Object item;

    public WaitingItem() {
        this(0, null);
    }

    public WaitingItem(int type, Object item) {
        this.type = type;
        this.item = item;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WaitingItem)) {
            return false;
        }
        WaitingItem o = (WaitingItem) other;
        if (type != o.type) {
            return false;
        }
        if (!Intrinsics.areEqual(item, o.item)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For example, type 2 with a null item hashes to 31*2+0 = 62.
        return 31 * type + (item == null ? 0 : item.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("WaitingItem(type=").append(type).append(", item=");
        return ObjectPrinter.finish(s, item, ')');
    }
}
