/*
 * Response body extending BaseResponse2 that carries the notification list and a recent-visit
 * summary; equals, hashCode and toString cover only these two fields, with the visit info compared
 * first.
 */
package app.notification;

import kotlin.jvm.internal.Intrinsics;

import app.chorus.BaseResponse2;

import java.util.List;

public final class NotificationList extends BaseResponse2 {
    private List<Notification2> notiUserInfo;
    private VisitInfo recentVisitInfo;

    public final List<Notification2> getNotiUserInfo() {
        return notiUserInfo;
    }

    public final VisitInfo getRecentVisitInfo() {
        return recentVisitInfo;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NotificationList)) {
            return false;
        }
        NotificationList notiList = (NotificationList) o;
        if (!Intrinsics.areEqual(recentVisitInfo, notiList.recentVisitInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(notiUserInfo, notiList.notiUserInfo)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Null fields count as 0; e.g. both null gives 0*31+0 = 0, and a null list leaves the
        // visit info hash times 31.
        int result = recentVisitInfo == null ? 0 : recentVisitInfo.hashCode();
        return (result * 31) + (notiUserInfo == null ? 0 : notiUserInfo.hashCode());
    }

    public String toString() {
        return "NotificationList(recentVisitInfo=" + recentVisitInfo + ", notiUserInfo=" + notiUserInfo + ')';
    }
}
