/*
 * Response holding the vehicle catalogue list and its version number, with value equality over
 * both fields.
 */
package app.vehicle;

import app.chorus.BaseResponse2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AllVehicleList extends BaseResponse2 {
    private List<VehicleConfig> vehicle;
    private Integer vehicleVersion;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AllVehicleList)) {
            return false;
        }
        AllVehicleList allVehicleList = (AllVehicleList) obj;
        // Intrinsics.areEqual treats two nulls as equal, so two responses with both fields null
        // compare equal.
        return Intrinsics.areEqual(this.vehicleVersion, allVehicleList.vehicleVersion) && Intrinsics.areEqual(this.vehicle, allVehicleList.vehicle);
    }

    public int hashCode() {
        Integer num = this.vehicleVersion;
        int hashCode = num == null ? 0 : num.hashCode();
        List<VehicleConfig> list = this.vehicle;
        // Null fields count as 0, so version 3 with a null list hashes to 3 * 31 = 93.
        return (hashCode * 31) + (list != null ? list.hashCode() : 0);
    }

    public String toString() {
        return "AllVehicleList(vehicleVersion=" + this.vehicleVersion + ", vehicle=" + this.vehicle + ')';
    }

    public final List<VehicleConfig> getVehicles() {
        // Returns the stored list itself, possibly null.
        return this.vehicle;
    }
}
