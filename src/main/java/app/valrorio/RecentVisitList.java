/*
 * Response holding two visitor lists, recent and new, each exposed as stored through its getter
 * and possibly null. Equality, hash and text form are all built from both lists.
 */
package app.valrorio;

import app.chorus.BaseResponse2;

import java.util.List;
import java.util.Objects;

public final class RecentVisitList extends BaseResponse2 {

    private List<RecentVisitor> recentlyVisitorMap;

    private List<NewVisitor> newVisitorMap;

    public final List<NewVisitor> getNewVisitors() {
        return this.newVisitorMap;
    }

    public final List<RecentVisitor> getRecentVisitors() {
        return this.recentlyVisitorMap;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RecentVisitList)) {
            return false;
        }
        RecentVisitList recentVisitList = (RecentVisitList) other;
        // Two lists compare equal through Objects.equals, so two null lists also match.
        if (!Objects.equals(this.recentlyVisitorMap, recentVisitList.recentlyVisitorMap)) {
            return false;
        }
        if (Objects.equals(this.newVisitorMap, recentVisitList.newVisitorMap)) {
            return true;
        }
        return false;
    }

    /**
     * The hash is 31 times the recent list's hash plus the new list's hash; for example, hashes 2
     * and 5 give 67.
     */
    @Override
    public int hashCode() {
        // Like equals, this treats a null list as a value rather than throwing.
        return Objects.hashCode(this.newVisitorMap) + (Objects.hashCode(this.recentlyVisitorMap) * 31);
    }

    @Override
    public String toString() {
        return "MsgRecentVisitList(recentlyVisitorMap=" + this.recentlyVisitorMap
                + ", newVisitorMap=" + this.newVisitorMap + ')';
    }
}
