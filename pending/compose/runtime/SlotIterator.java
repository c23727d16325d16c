/*
 * Walks sibling groups of a slot table between start and end, yielding each one as a
 * SlotGroupIterable that can in turn walk its children. Construction snapshots the table version
 * and refuses a table that is being written. Every next call rechecks the version, so edits made
 * during iteration throw.
 */
package compose.runtime;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

import ads.SlotGroups;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class SlotIterator implements Iterator<Object>, KMappedMarker {
    public final int end;
    public final int expectedVersion;
    public int index;
    public final DeviceState table;

    public SlotIterator(DeviceState table, int start, int end) {
        Intrinsics.checkNotNullParameter(table, "table");
        this.table = table;
        this.end = end;
        this.index = start;
        this.expectedVersion = table.version;
        if (table.writing) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public boolean hasNext() {
        return this.index < this.end;
    }

    @Override
    public Object next() {
        if (this.table.version != this.expectedVersion) {
            throw new ConcurrentModificationException();
        }
        int current = this.index;
        // Jumps over the whole subtree: a group at 0 of size 3 makes the next sibling start at 3.
        this.index = SlotGroups.groupSize(this.table.groups, current) + current;
        return new SlotGroupIterable(this, current);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
