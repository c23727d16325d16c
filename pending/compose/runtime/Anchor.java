/*
 * Marks a position in slot storage, where a location of Integer.MIN_VALUE means invalid; indexIn
 * resolves the current index by asking the given table or writer.
 */
package compose.runtime;

import kotlin.jvm.internal.Intrinsics;

public final class Anchor {
    public int location;

    public Anchor(int location) {
        this.location = location;
    }

    public final boolean getValid() {
        return this.location != Integer.MIN_VALUE;
    }

    public final int indexIn(DeviceState slots) {
        Intrinsics.checkNotNullParameter(slots, "slots");
        return slots.indexOf(this);
    }

    public final int indexIn(SlotWriter writer) {
        return writer.indexOf(this);
    }
}
