/*
 * A vehicle entry extended with the owner's status, gain flag, gain condition and tip text. Of
 * these, only status has a setter.
 */
package app.vehicle;

import kotlin.jvm.internal.Intrinsics;

public final class MyVehicle extends VehicleConfig {
    private String gainCondition;
    private Integer isGain;
    private Integer status;
    private String tip;

    public final Integer getStatus() {
        return this.status;
    }

    public final String getGainCondition() {
        return this.gainCondition;
    }

    public final String getTip() {
        return this.tip;
    }

    public final Integer isGain() {
        return this.isGain;
    }

    public final void setStatus(Integer num) {
        this.status = num;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MyVehicle)) {
            return false;
        }
        MyVehicle myVehicle = (MyVehicle) obj;
        // Compares only the four fields declared here. Fields inherited from VehicleConfig take no
        // part.
        return Intrinsics.areEqual(this.status, myVehicle.status) && Intrinsics.areEqual(this.isGain, myVehicle.isGain) && Intrinsics.areEqual(this.gainCondition, myVehicle.gainCondition) && Intrinsics.areEqual(this.tip, myVehicle.tip);
    }

    public int hashCode() {
        Integer num = this.status;
        int i = 0;
        // Combines the fields in equals order with factor 31. A null status or isGain contributes
        // 0, then gainCondition's hash is added, and the sum is multiplied by 31 once more before
        // tip's hash is added.
        int hashCode = (num == null ? 0 : num.hashCode()) * 31;
        Integer num2 = this.isGain;
        int i2 = (hashCode + (num2 == null ? 0 : num2.hashCode())) * 31;
        String str = this.gainCondition;
        if (str != null) {
            i = str.hashCode();
        }
        return ((i2 + i) * 31) + this.tip.hashCode();
    }

    public String toString() {
        return "UserVehicle(status=" + this.status + ", isGain=" + this.isGain + ", gainCondition=" + this.gainCondition + ", tip=" + this.tip + ')';
    }
}
