/*
 * Holds one notification row: the sender's name, id, avatar and attachment URLs, message text,
 * release time, an action command, a visit id and a nullable public flag. Only getters are
 * declared. equals, hashCode and toString follow the data-class pattern over all nine fields, in
 * one shared order.
 */
package app.notification;

import kotlin.jvm.internal.Intrinsics;

public final class Notification2 {
    private String actionCommand;
    private String releaseTime;
    private String userAttUrl;
    private String userIconUrl;
    private String userInfoMsg;
    private String userName;
    /**
     * Boxed so an absent flag stays null, which isPublic() reports as false.
     */
    private Integer isPublic;
    private int userID;
    private int visitID;

    public final String getActionCommand() {
        return actionCommand;
    }

    public final String getReleaseTime() {
        return releaseTime;
    }

    public final String getUserAttUrl() {
        return userAttUrl;
    }

    public final int getUserID() {
        return userID;
    }

    public final String getUserIconUrl() {
        return userIconUrl;
    }

    public final String getUserInfoMsg() {
        return userInfoMsg;
    }

    public final String getUserName() {
        return userName;
    }

    public final int getVisitID() {
        return visitID;
    }

    // True when the isPublic flag is present and equals 0.
    public final boolean isPublic() {
        Integer num = isPublic;
        // The null check must come first because unboxing a null Integer throws
        // NullPointerException; e.g. null gives false, 0 gives true, 1 gives false.
        return num != null && num == 0;
    }

    /**
     * Compares all nine fields; Intrinsics.areEqual treats two nulls as equal and otherwise calls
     * equals, so null strings don't throw here.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Notification2)) {
            return false;
        }
        Notification2 notification = (Notification2) o;
        if (!Intrinsics.areEqual(userName, notification.userName)) {
            return false;
        }
        if (userID != notification.userID) {
            return false;
        }
        if (!Intrinsics.areEqual(userIconUrl, notification.userIconUrl)) {
            return false;
        }
        if (visitID != notification.visitID) {
            return false;
        }
        if (!Intrinsics.areEqual(userAttUrl, notification.userAttUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(userInfoMsg, notification.userInfoMsg)) {
            return false;
        }
        if (!Intrinsics.areEqual(releaseTime, notification.releaseTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(actionCommand, notification.actionCommand)) {
            return false;
        }
        if (!Intrinsics.areEqual(isPublic, notification.isPublic)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in equals order as h = h*31 + fieldHash, letting int overflow wrap; e.g. a
     * null userName and userID 5 give (0*31+5)*31 = 155 before userIconUrl is added.
     */
    public int hashCode() {
        // Each nullable field maps null to 0, matching equals, which accepts nulls through l_2.b.
        int hashCode = (((userName == null ? 0 : userName.hashCode()) * 31) + userID) * 31;
        return ((((((((((((hashCode + (userIconUrl == null ? 0 : userIconUrl.hashCode())) * 31) + visitID) * 31) + (userAttUrl == null ? 0 : userAttUrl.hashCode())) * 31) + (userInfoMsg == null ? 0 : userInfoMsg.hashCode())) * 31) + (releaseTime == null ? 0 : releaseTime.hashCode())) * 31) + (actionCommand == null ? 0 : actionCommand.hashCode())) * 31) + (isPublic == null ? 0 : isPublic.hashCode());
    }

    /**
     * The text is labelled Notification and lists the fields in equals order; null fields print as
     * null.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Notification(userName=").append(userName).append(", userID=").append(userID).append(", userIconUrl=").append(userIconUrl).append(", visitID=").append(visitID).append(", userAttUrl=").append(userAttUrl).append(", userInfoMsg=").append(userInfoMsg).append(", releaseTime=").append(releaseTime).append(", actionCommand=").append(actionCommand).append(", isPublic=").append(isPublic).append(')');
        return sb.toString();
    }
}
