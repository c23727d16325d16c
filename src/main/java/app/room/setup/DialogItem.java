/*
 * Holds one row of a selection dialog: a title, the value the row stands for, whether it is marked
 * selected, and an optional subtitle. equals, hashCode and toString use those four fields. The
 * mutable hint is left out of all three, so two rows that differ only in hint are equal.
 */
package app.room.setup;

import util.ObjectPrinter;

import kotlin.jvm.internal.Intrinsics;

public final class DialogItem {
    public final String title;
    public final Object value;
    public final boolean selected;
    public final String subTitle;
    /**
     * Assigned after construction, as the item mappers do, and not part of equals or hashCode.
     */
    public String hint;
    /**
     * title and value must be non-null, or the checks throw. subTitle may be null.
     */
    public DialogItem(String title, Object value, boolean selected, String subTitle) {
        super();
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(value, "value");
        this.title = title;
        this.value = value;
        this.selected = selected;
        this.subTitle = subTitle;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        } else if(!(obj instanceof DialogItem)) {
            return false;
        } else {
            DialogItem other = (DialogItem)obj;
            if(!Intrinsics.areEqual(this.title, other.title)) {
                return false;
            } else if(!Intrinsics.areEqual(this.value, other.value)) {
                return false;
            } else if(this.selected != other.selected) {
                return false;
            } else {
                return Intrinsics.areEqual(this.subTitle, other.subTitle);
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31: ((title * 31 + value) * 31 + selected) * 31 +
        // subTitle. Selected counts as 1 or 0, and a null subtitle counts as 0.
        int hash = this.title.hashCode();
        int result = hash * 31;
        hash = this.value.hashCode();
        result += hash;
        result *= 31;
        boolean isSelected = this.selected;
        byte selectedHash = 1;
        if(!isSelected) {
            selectedHash = 0;
        }

        result += selectedHash;
        result *= 31;
        String sub = this.subTitle;
        result += sub != null ? sub.hashCode() : 0;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DialogItem(title=").append(this.title).append(", value=").append(this.value).append(", selected=").append(this.selected).append(", subTitle=");
        return ObjectPrinter.finish(builder, this.subTitle, ')');
    }
}
