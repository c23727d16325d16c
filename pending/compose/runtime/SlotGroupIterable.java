/*
 * Iterable view of one group's direct children, created by SlotIterator.next. Each iterator() call
 * first checks that the table version still matches the parent iterator's snapshot, then walks
 * from the first child to the group's end.
 */
package compose.runtime;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

import ads.SlotGroups;
import kotlin.jvm.internal.markers.KMappedMarker;
import slots.SlotGroup;

public final class SlotGroupIterable implements SlotGroup, Iterable<Object>, KMappedMarker {
    public final int index;
    public final SlotIterator parent;

    public SlotGroupIterable(SlotIterator parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    @Override
    public Iterator<Object> iterator() {
        SlotIterator slotIterator = this.parent;
        DeviceState table = slotIterator.table;
        int version = table.version;
        int expectedVersion = slotIterator.expectedVersion;
        if (version == expectedVersion) {
            int start = this.index;
            // Children span index+1 up to index+groupSize, exclusive; a group at 3 of size 4
            // yields children within 4..6.
            return new SlotIterator(table, start + 1, SlotGroups.groupSize(table.groups, start) + start);
        }
        throw new ConcurrentModificationException();
    }
}
