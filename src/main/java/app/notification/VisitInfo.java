/*
 * Summarises recent visits as a count plus a list of UserInfo; equals compares the count, then the
 * lists through List.equals, which checks element by element with UserInfo.equals.
 */
package app.notification;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class VisitInfo {
    private int count;
    private List<UserInfo> userInfo;

    public final int getCount() {
        return this.count;
    }

    public final List<UserInfo> getUserInfo() {
        return this.userInfo;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VisitInfo)) {
            return false;
        }
        VisitInfo visitInfo = (VisitInfo) o;
        if (this.count != visitInfo.count) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userInfo, visitInfo.userInfo)) {
            return false;
        }
        return true;
    }

    /**
     * For example, count 2 with a null list gives 2*31 + 0 = 62.
     */
    public int hashCode() {
        // A null userInfo list hashes as 0, consistent with equals treating two null lists as equal.
        return (this.count * 31) + (this.userInfo == null ? 0 : this.userInfo.hashCode());
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("VisitInfo(count=").append(this.count).append(", userInfo=").append(this.userInfo).append(')');
        return sb.toString();
    }
}
