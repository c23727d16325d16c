/*
 * A Gson-bound response, extending BaseResponse2, that carries a list of strings under the JSON
 * key "arr"; equality, hashing and toString depend only on that list.
 */
package app.kg.model;

import util.ObjectPrinter;

import kotlin.jvm.internal.Intrinsics;

import app.chorus.BaseResponse2;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class FeelingList extends BaseResponse2 {
    @SerializedName("arr")
    private List<String> feelingList;

    public FeelingList() {
    }

    /**
     * Returns the parsed list, or null when the key was absent from the response.
     */
    public final List<String> getFeelingList() {
        return this.feelingList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FeelingList)) {
            return false;
        }
        FeelingList other = (FeelingList) o;
        if (!Intrinsics.areEqual(feelingList, other.feelingList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<String> feelingList = this.feelingList;
        // A null list hashes to 0, consistent with equals treating two null lists as equal.
        return feelingList == null ? 0 : feelingList.hashCode();
    }

    @Override
    public String toString() {
        return ObjectPrinter.finish(android.support.v4.media.StringBuilderFactory.create("FeelingList(feelingList="), feelingList, ')');
    }

}
