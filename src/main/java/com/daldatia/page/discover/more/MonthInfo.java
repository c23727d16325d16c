/*
 * Value object for a month entry with an int id, month text, title and label, read only through
 * getters. equals, hashCode and toString all cover the same four fields. Two instances with equal
 * fields therefore also match as keys in hash-based collections.
 */
package com.daldatia.page.discover.more;

import kotlin.jvm.internal.Intrinsics;

public final class MonthInfo {
    private String labelName;
    private String month;
    private int monthId;
    private String titleName;

    public final String getLabelName() {
        return this.labelName;
    }

    public final String getMonth() {
        return this.month;
    }

    public final int getMonthId() {
        return this.monthId;
    }

    public final String getTitleName() {
        return this.titleName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MonthInfo)) {
            return false;
        }
        MonthInfo monthInfo = (MonthInfo) obj;
        // The int id is compared first, and the three strings go through Intrinsics.areEqual,
        // which treats two nulls as equal.
        if (this.monthId != monthInfo.monthId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.month, monthInfo.month)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.titleName, monthInfo.titleName)) {
            return false;
        }
        return Intrinsics.areEqual(this.labelName, monthInfo.labelName);
    }

    /**
     * hashCode counts a null month, title or label as zero, so it accepts nulls just as equals
     * does.
     */
    @Override
    public int hashCode() {
        // Each step adds a field and multiplies by 31: for id 2 and all strings null, this gives
        // 62, then 1922, then 59582, and 59582 is returned.
        int result = this.monthId * 31;
        result = ((this.month == null ? 0 : this.month.hashCode()) + result) * 31;
        result = ((this.titleName == null ? 0 : this.titleName.hashCode()) + result) * 31;
        return (this.labelName == null ? 0 : this.labelName.hashCode()) + result;
    }

    @Override
    public String toString() {
        // Renders all four fields in declaration-independent order id, month, title, label; a null
        // field prints as the text null.
        StringBuilder sb = new StringBuilder();
        sb.append("MonthInfo(monthId=");
        sb.append(this.monthId);
        sb.append(", month=");
        sb.append(this.month);
        sb.append(", titleName=");
        sb.append(this.titleName);
        sb.append(", labelName=");
        sb.append(this.labelName);
        sb.append(')');
        return sb.toString();
    }
}
