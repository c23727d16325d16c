/*
 * Holds the list of month entries returned for the more page's title, and its value equality
 * depends only on that list.
 */
package com.daldatia.page.discover.more;

import kotlin.jvm.internal.Intrinsics;

import app.chorus.BaseResponse2;

import java.util.List;

/**
 * <pre>
 *     desc   : 标题Title消息
 *
 * </pre>
 */
public final class TitleMessage extends BaseResponse2 {
    private List<MonthInfo> monthList;

    public final List<MonthInfo> getMonthList() {
        return this.monthList;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once. Otherwise the other object must be a TitleMessage
        // whose list compares equal, and through Intrinsics.areEqual two null lists count as
        // equal.
        if (this != other) {
            if (!(other instanceof TitleMessage)) {
                return false;
            } else if (!Intrinsics.areEqual(this.monthList, ((TitleMessage) other).monthList)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null monthList hashes to 0, matching equals, which accepts a null
        // list.
        return this.monthList != null ? this.monthList.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "TitleMessage(monthList=" + this.monthList + ")";
    }
}
