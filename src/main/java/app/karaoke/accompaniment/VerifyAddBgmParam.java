/*
 * Request body that pairs the list of songs to verify with a user id. It compares, hashes and
 * prints by value, so two requests with equal lists and ids are interchangeable.
 */
package app.karaoke.accompaniment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyAddBgmParam {
    private final List<VerifyAddBgm> list;
    private final String userId;

    public VerifyAddBgmParam(List<VerifyAddBgm> list, String userId) {
        this.list = list;
        this.userId = userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VerifyAddBgmParam)) {
            return false;
        }
        VerifyAddBgmParam other = (VerifyAddBgmParam) o;
        // Both fields are compared with the null-safe Intrinsics.areEqual; list equality depends
        // on each VerifyAddBgm's equals.
        if (!Intrinsics.areEqual(list, other.list)) {
            return false;
        }
        if (!Intrinsics.areEqual(userId, other.userId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The list's hash is multiplied by 31 and the user id's hash is added, which is consistent
        // with equals.
        int result = list.hashCode() * 31;
        return userId.hashCode() + result;
    }

    @Override
    public String toString() {
        return new StringBuilder("VerifyAddBGMParam(list=").append(list).append(", userId=")
                .append(userId).append(')').toString();
    }
}
