/*
 * Read-only visitor record shown by RecentVisitAdapter; no setter or constructor here assigns its
 * fields. Unfilled strings stay null and ids stay 0. The adapter treats user id 0 as no user and
 * an att URL without text as no second image.
 */
package app.valrorio;

public class VisitorInfo {

    private String actionCommand;

    private String releaseTime;

    private String userAttUrl;

    private int userID;

    private String userIconUrl;

    private String userInfoMsg;

    private String userName;

    private int visitID;

    public final String getActionCommand() {
        return this.actionCommand;
    }

    public final String getReleaseTime() {
        return this.releaseTime;
    }

    public final String getUserAttUrl() {
        return this.userAttUrl;
    }

    public final int getUserID() {
        return this.userID;
    }

    public final String getUserIconUrl() {
        return this.userIconUrl;
    }

    public final String getUserInfoMsg() {
        return this.userInfoMsg;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final int getVisitID() {
        return this.visitID;
    }
}
