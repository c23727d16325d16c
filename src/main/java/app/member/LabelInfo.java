/*
 * Holds one label entry from the JSON keys sid, sname and isSelect. The selection flag is a boxed
 * integer, so a missing key stays null. getId and getSelectedFlag map null to 0, while
 * getIsSelected returns the raw value. setSelected is the only method that changes state, and it
 * rewrites the flag as 1 or 0.
 */
package app.member;

import util.ObjectPrinter;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class LabelInfo {
    @SerializedName("sid")
    private Integer id;
    @SerializedName("sname")
    private String name;
    @SerializedName("isSelect")
    private Integer isSelected;

    public final int getId() {
        Integer id = this.id;
        // A missing sid is reported as 0, so this getter cannot tell a missing id from a real id
        // of 0.
        if (id == null) {
            return 0;
        }
        return id.intValue();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LabelInfo)) {
            return false;
        }
        LabelInfo labelInfo = (LabelInfo) other;
        if (!Intrinsics.areEqual(this.id, labelInfo.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, labelInfo.name)) {
            return false;
        }
        return Intrinsics.areEqual(this.isSelected, labelInfo.isSelected);
    }

    public final Integer getIsSelected() {
        return this.isSelected;
    }

    public final String getName() {
        return this.name;
    }

    public final int getSelectedFlag() {
        Integer isSelected = this.isSelected;
        // Null becomes 0. Any other stored value, including numbers above 1, is returned
        // unchanged.
        if (isSelected == null) {
            return 0;
        }
        return isSelected.intValue();
    }

    @Override
    public int hashCode() {
        Integer id = this.id;
        int result = (id == null ? 0 : id.hashCode()) * 31;
        String name = this.name;
        result = (result + (name == null ? 0 : name.hashCode())) * 31;
        Integer isSelected = this.isSelected;
        return result + (isSelected != null ? isSelected.hashCode() : 0);
    }

    public final void setSelected(boolean isSelected) {
        // true stores 1 and false stores 0. Because isSelected takes part in both equals and
        // hashCode, calling this changes them too.
        this.isSelected = isSelected ? 1 : isSelected ? 1 : 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LableInfo(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", isSelected=");
        return ObjectPrinter.finish(sb, this.isSelected, ')');
    }
}
