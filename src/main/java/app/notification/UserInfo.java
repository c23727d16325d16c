/*
 * Pairs a visit id with an avatar URL and gives them value equality over both fields, comparing
 * the int id before the nullable URL, so lists of these compare element by element.
 */
package app.notification;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfo {
    private int visitID;
    private String userIconUrl;

    public final String getUserIconUrl() {
        return this.userIconUrl;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserInfo)) {
            return false;
        }
        UserInfo userInfo = (UserInfo) o;
        if (this.visitID != userInfo.visitID) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userIconUrl, userInfo.userIconUrl)) {
            return false;
        }
        return true;
    }

    /**
     * Combines visitID*31 with the URL hash; e.g. visitID 3 and a null URL give 93.
     */
    public int hashCode() {
        // A null userIconUrl hashes as 0, as equals tolerates it.
        return (this.visitID * 31) + (this.userIconUrl == null ? 0 : this.userIconUrl.hashCode());
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UserInfo(visitID=").append(this.visitID).append(", userIconUrl=").append(this.userIconUrl).append(')');
        return sb.toString();
    }
}
