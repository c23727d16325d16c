/*
 * Response holding a type and a switch status. Both values decide equality and hash, but only the
 * status has a getter.
 */
package app.valrorio;

import app.chorus.BaseResponse2;

public final class RecentVisitSwitch extends BaseResponse2 {

    private int type;

    private int switchStatus;

    public RecentVisitSwitch(int type, int switchStatus) {
        this.type = type;
        this.switchStatus = switchStatus;
    }

    public final int getSwitchStatus() {
        return this.switchStatus;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RecentVisitSwitch)) {
            return false;
        }
        RecentVisitSwitch recentVisitSwitch = (RecentVisitSwitch) other;
        // The type is compared first, and the status only when the types match.
        if (this.type != recentVisitSwitch.type) {
            return false;
        }
        return this.switchStatus == recentVisitSwitch.switchStatus;
    }

    @Override
    public int hashCode() {
        // For example, type 1 and status 2 give 31 + 2 = 33.
        return (this.type * 31) + this.switchStatus;
    }

    @Override
    public String toString() {
        return "MsgRecentVisitSwitch(type=" + this.type + ", switchStatus=" + this.switchStatus + ')';
    }
}
