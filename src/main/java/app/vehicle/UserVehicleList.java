/*
 * Response body for a user's vehicle list, parsed by Gson on top of BaseResponse2, with
 * value-style equals, hashCode and toString over its six own fields. The list and the single
 * current vehicle can be replaced through setters after parsing. labelColor1 and labelColor2 have
 * no accessors and appear only in equality, hashing and the string form.
 */
package app.vehicle;

import app.chorus.BaseResponse2;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class UserVehicleList extends BaseResponse2 {
    /**
     * The JSON key is given here, so the Java field can be renamed without changing the key that
     * is parsed.
     */
    @SerializedName("clarmLevelImg")
    private String charmLevelImg;
    private String labelColor1;
    private String labelColor2;
    private Integer vehicleVersion;
    private List<MyVehicle> list;
    private MyVehicle myVehicle;

    public final String getCharmLevelImg() {
        return charmLevelImg;
    }

    public final List<MyVehicle> getList() {
        return list;
    }

    public final MyVehicle getMyVehicle() {
        return myVehicle;
    }

    public final Integer getVehicleVersion() {
        return vehicleVersion;
    }

    public final void setList(List<MyVehicle> list) {
        this.list = list;
    }

    public final void setMyVehicle(MyVehicle bean) {
        this.myVehicle = bean;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserVehicleList)) {
            return false;
        }
        UserVehicleList userVehicleList = (UserVehicleList) other;
        // Each comparison is null-safe, so two nulls count as equal. Fields of the base type are
        // not compared, because super.equals is never called.
        if (!Intrinsics.areEqual(this.charmLevelImg, userVehicleList.charmLevelImg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.labelColor1, userVehicleList.labelColor1)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.labelColor2, userVehicleList.labelColor2)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.vehicleVersion, userVehicleList.vehicleVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.list, userVehicleList.list)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.myVehicle, userVehicleList.myVehicle)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with multiplier 31, with null counting as 0.
        // For example, with only vehicleVersion = 2 set, the result is 2 * 31 * 31 = 1922. Because
        // list is included, the hash changes after setList or when the list's contents change, so
        // don't mutate instances kept in hash-based collections.
        int hashCode;
        String str = this.charmLevelImg;
        int i = 0;
        if (str == null) {
            hashCode = 0;
        } else {
            hashCode = str.hashCode();
        }
        int i2 = hashCode * 31;
        String str2 = this.labelColor1;
        int hashCode2 = (i2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.labelColor2;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        Integer num = this.vehicleVersion;
        int hashCode4 = (hashCode3 + (num == null ? 0 : num.hashCode())) * 31;
        List<MyVehicle> list2 = this.list;
        int hashCode5 = (hashCode4 + (list2 == null ? 0 : list2.hashCode())) * 31;
        MyVehicle myVehicle2 = this.myVehicle;
        if (myVehicle2 != null) {
            i = myVehicle2.hashCode();
        }
        return hashCode5 + i;
    }

    @Override
    public String toString() {
        // The nested list and vehicle print through their own toString, and null fields print as
        // null.
        StringBuilder sb = new StringBuilder("UserVehicleList(charmLevelImg=");
        sb.append(this.charmLevelImg);
        sb.append(", labelColor1=");
        sb.append(this.labelColor1);
        sb.append(", labelColor2=");
        sb.append(this.labelColor2);
        sb.append(", vehicleVersion=");
        sb.append(this.vehicleVersion);
        sb.append(", list=");
        sb.append(this.list);
        sb.append(", myVehicle=");
        sb.append(this.myVehicle);
        sb.append(')');
        return sb.toString();
    }
}
