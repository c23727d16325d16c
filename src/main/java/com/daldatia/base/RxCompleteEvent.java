/*
 * Message value carrying a non-null tag. Its equality, hash code and string form depend only on
 * that tag, so two events with the same tag are interchangeable as map keys or set elements.
 */
package com.daldatia.base;

import kotlin.jvm.internal.Intrinsics;

public final class RxCompleteEvent implements BaseMessage
{
    public final String tag;

    public RxCompleteEvent(final String s) {
        Intrinsics.checkNotNullParameter(s, "tag");
        this.tag = s;
    }

    @Override
    public boolean equals(final Object o) {
        if(this == o) {
            return true;
        }
        if(!(o instanceof RxCompleteEvent)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.tag, ((RxCompleteEvent)o).tag)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.tag.hashCode();
    }

    @Override
    public String toString() {
        return "RxComplete(tag=" + this.tag + ')';
    }
}
