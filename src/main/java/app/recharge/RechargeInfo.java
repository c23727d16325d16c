/*
 * Response body that holds a day count, a list of Order entries and a total string, on top of
 * whatever BaseResponse2 holds. The three fields have getters only. equals and hashCode look only
 * at the three fields declared here, so two responses that differ only in inherited state compare
 * equal.
 */
package app.recharge;

import app.chorus.BaseResponse2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import util.ObjectPrinter;

public final class RechargeInfo extends BaseResponse2 {
    private int numOfDay;
    private List<Order> orderList;
    private String total;

    public final int getNumOfDay() {
        return this.numOfDay;
    }

    public final List<Order> getOrderList() {
        return this.orderList;
    }

    public final String getTotal() {
        return this.total;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RechargeInfo)) return false;

        RechargeInfo other2 = (RechargeInfo) other;
        if (this.numOfDay != other2.numOfDay) return false;
        // The lists compare element by element, in order, through Order.equals.
        if (!Intrinsics.areEqual(this.orderList, other2.orderList)) return false;
        if (!Intrinsics.areEqual(this.total, other2.total)) return false;
        return true;
    }

    public int hashCode() {
        // Example: numOfDay 3 with a null list and a null total gives (3 * 31 + 0) * 31 + 0 =
        // 2883.
        int result = Integer.hashCode(this.numOfDay);
        result = (result * 31) + (this.orderList == null ? 0 : this.orderList.hashCode());
        result = (result * 31) + (this.total == null ? 0 : this.total.hashCode());
        return result;
    }

    public String toString() {
        return ObjectPrinter.finish(new StringBuilder()
                .append("RechargeInfo(numOfDay=")
                .append(this.numOfDay)
                .append(", orderList=")
                .append(this.orderList)
                .append(", total="), this.total, ')');
    }
}
