/*
 * An immutable pair of a nullable integer type and a NetInfoResponse result, set once through the
 * constructor and compared by both fields; unlike the Gson-bound classes beside it, it carries no
 * JSON key mapping.
 */
package app.kg.model;

import kotlin.jvm.internal.Intrinsics;

import app.chorus.NetInfoResponse;

public final class UpdateUserInfoResult {
    public final Integer type;
    public final NetInfoResponse result;

    public UpdateUserInfoResult(Integer type, NetInfoResponse result) {
        this.type = type;
        this.result = result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UpdateUserInfoResult)) {
            return false;
        }
        UpdateUserInfoResult other = (UpdateUserInfoResult) o;
        // The type is compared null-safely, so two results with a null type and equal responses
        // are equal.
        if (!Intrinsics.areEqual(type, other.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(result, other.result)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer type = this.type;
        int hash = (type == null ? 0 : type.hashCode()) * 31;
        // The hash adds the result's hash to 31 times the type's hash, with a null type counting
        // as 0.
        return result.hashCode() + hash;
    }

    @Override
    public String toString() {
        return android.support.v4.media.StringBuilderFactory.create("UpdateUserInfoResultByType(type=").append(type).append(", result=")
                .append(result).append(')').toString();
    }

}
