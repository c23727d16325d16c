/*
 * Carries the list of invited users returned with a tip response. Equality, hash and text form
 * depend only on that list.
 */
package app.live.invite;

import app.chorus.TipResponse;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class InviteUserResult extends TipResponse {
    private List<InviteUser> userInfoList;

    public final List<InviteUser> getUserInfoList() {
        return userInfoList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InviteUserResult)) {
            return false;
        }
        InviteUserResult other = (InviteUserResult) o;
        // Inherited TipResponse fields are not compared, so two results with equal lists are
        // equal.
        if (!Intrinsics.areEqual(userInfoList, other.userInfoList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<InviteUser> userInfoList = this.userInfoList;
        // A null list hashes to 0, and a non-null one uses the list's own hash.
        return userInfoList == null ? 0 : userInfoList.hashCode();
    }

    @Override
    public String toString() {
        return "InviteUserResult(userInfoList=" + userInfoList + ')';
    }

}
