/*
 * Gson-mapped category with a title, an ids string and a type code, plus a transient index that
 * callers assign through setIndex. Equality and hashing use only title, ids and type, so two
 * categories that differ only in index are equal and hash alike.
 */
package gift2;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryInfo {
    @com.google.gson.annotations.SerializedName("e2")
    private String ids;

    /**
     * Transient, so it is neither read from nor written to JSON; it stays 0 until setIndex is
     * called.
     */
    private transient int index;
    @com.google.gson.annotations.SerializedName("e1")
    private String title;
    @com.google.gson.annotations.SerializedName("e3")
    private Integer type;

    public final String getIds() {
        return this.ids;
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Integer getType() {
        return this.type;
    }

    public final void setIndex(int i) {
        this.index = i;
    }

    @Override
    public boolean equals(Object o) {
        boolean buys;

        if (this == o) {
            return true;
        }
        if (!(o instanceof CategoryInfo)) {
            return false;
        }
        CategoryInfo other = (CategoryInfo) o;
        buys = Intrinsics.areEqual(this.title, other.title);
        if (buys == false) {
            return false;
        }
        buys = Intrinsics.areEqual(this.ids, other.ids);
        if (buys == false) {
            return false;
        }
        return Intrinsics.areEqual(this.type, other.type);
    }

    @Override
    public int hashCode() {
        int result = this.title == null ? 0 : this.title.hashCode();
        int resultinto = result * 31;
        int result2 = this.ids == null ? 0 : this.ids.hashCode();
        int resultinto2 = (resultinto + result2) * 31;
        int result3 = this.type == null ? 0 : this.type.hashCode();
        // Uses a 31-multiplier chain over title, ids and type, with nulls counted as 0, consistent
        // with equals.
        return resultinto2 + result3;
    }

    @Override
    public String toString() {
        String result = "CategoryInfo(title=" + this.title + ", ids=" + this.ids + ", type=" + this.type + ')';
        return result;
    }
}
