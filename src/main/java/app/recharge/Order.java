/*
 * Read-only record of one order's money and time strings, as listed by RechargeInfo. Both fields
 * are private with getters only, and no method here changes them. equals and hashCode compare the
 * two fields, treating two nulls as equal and a null as hash 0.
 */
package app.recharge;

import kotlin.jvm.internal.Intrinsics;

import util.ObjectPrinter;

public final class Order {
    private String money;
    private String time;

    public final String getMoney() {
        return this.money;
    }

    public final String getTime() {
        return this.time;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Order)) return false;

        Order order = (Order) other;
        if (!Intrinsics.areEqual(this.money, order.money)) return false;
        if (!Intrinsics.areEqual(this.time, order.time)) return false;
        return true;
    }

    public int hashCode() {
        // Example: with money null and time null, the hash is 0 * 31 + 0 = 0.
        int result = this.money != null ? this.money.hashCode() : 0;
        result = result * 31 + (this.time != null ? this.time.hashCode() : 0);
        return result;
    }

    public String toString() {
        return ObjectPrinter.finish(new StringBuilder("Order(money=").append(this.money).append(", time="), this.time, ')');
    }
}
