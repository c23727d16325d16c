/*
 * A Gson-bound value holding one area name, read from the JSON key "a1"; equality, hashing and the
 * text form all depend on that name alone.
 */
package app.kg.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class Area {
    @SerializedName("a1")
    private String name;

    public Area() {
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        String name = this.name;
        // A missing name prints as empty text rather than as null.
        if (name == null) {
            name = "";
        }

        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Area)) {
            return false;
        }
        Area other = (Area) o;
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String name = this.name;
        // A null name hashes to 0, matching equals, which treats two null names as equal.
        return name == null ? 0 : name.hashCode();
    }

}
