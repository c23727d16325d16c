/*
 * One row of the test-entry list, holding an id, a display title, a row type and a mutable value.
 * Equality and hashing use only id, title and type, so changing value never changes an item's
 * identity.
 */
package app.testentry;

import kotlin.jvm.internal.Intrinsics;

import d3.HashCodeStep;

public final class EntryItem {
    public final EntryId entryId;
    public final String title;
    public final EntryType type;
    /**
     * Holds a Boolean for the switch rows the loader builds, and the URL string for the activity
     * row; it is left out of equals and hashCode.
     */
    public Object value;

    public EntryItem(EntryId entry, String title, EntryType type) {
        Intrinsics.checkNotNullParameter(entry, "entry");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(type, "type");
        this.entryId = entry;
        this.title = title;
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EntryItem)) {
            return false;
        }
        EntryItem item = (EntryItem) other;
        if (this.entryId != item.entryId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, item.title)) {
            return false;
        }
        return this.type == item.type;
    }

    @Override
    public int hashCode() {
        // Built from the same three fields that equals compares, so equal items get equal hashes.
        return ((HashCodeStep.add(this.title, this.entryId.hashCode() * 31, 31) + this.type.hashCode()));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TestEntryItem(entry=");
        sb.append(this.entryId);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(')');
        return sb.toString();
    }
}
