/*
 * A Gson-bound response, extending BaseResponse2, that carries a list of areas under the JSON key
 * "a"; equality and hashing compare only that list, not anything declared in BaseResponse2.
 */
package app.kg.model;

import util.ObjectPrinter;

import kotlin.jvm.internal.Intrinsics;

import app.chorus.BaseResponse2;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class AreaList extends BaseResponse2 {
    @SerializedName("a")
    private List<Area> cities;

    public AreaList() {
    }

    /**
     * Returns the list as parsed, which is null when the key is absent from the JSON.
     */
    public final List<Area> getCities() {
        return this.cities;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AreaList)) {
            return false;
        }
        AreaList other = (AreaList) o;
        // A null-safe comparison: two null lists are equal, and non-null lists compare element by
        // element through Area.equals.
        if (!Intrinsics.areEqual(cities, other.cities)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<Area> cities = this.cities;
        return cities == null ? 0 : cities.hashCode();
    }

    @Override
    public String toString() {
        return ObjectPrinter.finish(android.support.v4.media.StringBuilderFactory.create("AreaList(cities="), cities, ')');
    }
}
