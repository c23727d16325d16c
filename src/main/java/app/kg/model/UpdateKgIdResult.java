/*
 * A Gson-bound response, extending BaseResponse2, that carries one Description under the key
 * "descriptiveWord"; equality, hashing and toString depend only on it and delegate to
 * Description's own equals, hashCode and toString.
 */
package app.kg.model;

import kotlin.jvm.internal.Intrinsics;

import app.chorus.BaseResponse2;

import com.google.gson.annotations.SerializedName;

public final class UpdateKgIdResult extends BaseResponse2 {
    @SerializedName("descriptiveWord")
    private Description description;

    public UpdateKgIdResult() {
    }

    /**
     * Returns null when the response has no "descriptiveWord", so check the value before building
     * highlighted text from it.
     */
    public final Description getDescription() {
        return this.description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UpdateKgIdResult)) {
            return false;
        }
        UpdateKgIdResult other = (UpdateKgIdResult) o;
        if (!Intrinsics.areEqual(description, other.description)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Description description = this.description;
        return description == null ? 0 : description.hashCode();
    }

    @Override
    public String toString() {
        return android.support.v4.media.StringBuilderFactory.create("UpdateKgIdResult(description=").append(description).append(')')
                .toString();
    }

}
