/*
 * Describes one group of selectable labels that Gson deserializes. The list under key b holds the
 * LabelInfo entries, sAll and sNum carry a quantity and a reported selected count, and the other
 * keys carry a type name and two colour strings. countSelected derives the selected total from
 * each entry's flag when the list is present. optionalQuantityOrDefault supplies a fallback when
 * sAll is absent. equals and hashCode include the whole list, so they also depend on each
 * LabelInfo's own equality.
 */
package app.member;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import util.ObjectPrinter;

public final class LabelGroup {
    @SerializedName("b")
    private List<LabelInfo> infoList;
    @SerializedName("sAll")
    private Integer optionalQuantity;
    @SerializedName("sNum")
    private Integer selectedCount;
    @SerializedName("sTypeName")
    private String typeName;
    @SerializedName("sBackground")
    private String bgColor;
    @SerializedName("sFont")
    private String fontColor;

    // Counts selected labels in the list; without a list, falls back to the reported count.
    public final int countSelected() {
        List<LabelInfo> list = this.infoList;
        // Only a missing list falls back to the sNum value. An empty list returns 0 even when sNum
        // is set.
        if (list == null) {
            Integer selectedCount = this.selectedCount;
            if (selectedCount == null) {
                // When neither the list nor sNum is present, no selection is known and the result
                // is 0.
                return 0;
            }
            return selectedCount.intValue();
        }
        // Matching entries are gathered into a temporary list, and its size is the result. The
        // list is not kept.
        ArrayList<LabelInfo> arrayList = new ArrayList<>();
        for (LabelInfo labelInfo : list) {
            Integer isSelected = labelInfo.getIsSelected();
            // Only the exact flag value 1 counts; null, 0 and any other number are skipped. Flags
            // [1, null, 0, 1] give a count of 2.
            if (isSelected != null && isSelected.intValue() == 1) {
                arrayList.add(labelInfo);
            }
        }
        return arrayList.size();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LabelGroup)) {
            return false;
        }
        LabelGroup labelGroup = (LabelGroup) other;
        if (!Intrinsics.areEqual(this.typeName, labelGroup.typeName)) {
            return false;
        }
        // List equality compares the entries one by one in order through LabelInfo.equals, so
        // changing one entry's selection flag makes two otherwise equal groups unequal.
        if (!Intrinsics.areEqual(this.infoList, labelGroup.infoList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.optionalQuantity, labelGroup.optionalQuantity)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedCount, labelGroup.selectedCount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bgColor, labelGroup.bgColor)) {
            return false;
        }
        return Intrinsics.areEqual(this.fontColor, labelGroup.fontColor);
    }

    public final String getTypeName() {
        return this.typeName;
    }

    @Override
    public int hashCode() {
        String typeName = this.typeName;
        int result = (typeName == null ? 0 : typeName.hashCode()) * 31;
        List<LabelInfo> infoList = this.infoList;
        // The list hash is built from every entry's hash, so selecting or deselecting a label
        // changes this group's hash as well.
        result = (result + (infoList == null ? 0 : infoList.hashCode())) * 31;
        Integer optionalQuantity = this.optionalQuantity;
        result = (result + (optionalQuantity == null ? 0 : optionalQuantity.hashCode())) * 31;
        Integer selectedCount = this.selectedCount;
        result = (result + (selectedCount == null ? 0 : selectedCount.hashCode())) * 31;
        String bgColor = this.bgColor;
        result = (result + (bgColor == null ? 0 : bgColor.hashCode())) * 31;
        String fontColor = this.fontColor;
        return result + (fontColor != null ? fontColor.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LabelGroup(typeName=");
        sb.append(this.typeName);
        sb.append(", infoList=");
        sb.append(this.infoList);
        sb.append(", optionalQuantity=");
        sb.append(this.optionalQuantity);
        sb.append(", selectedCount=");
        sb.append(this.selectedCount);
        sb.append(", bgColor=");
        sb.append(this.bgColor);
        sb.append(", fontColor=");
        return ObjectPrinter.finish(sb, this.fontColor, ')');
    }

    public final List<LabelInfo> getInfoList() {
        return this.infoList;
    }

    public final Integer getOptionalQuantity() {
        return this.optionalQuantity;
    }

    public final int optionalQuantityOrDefault() {
        Integer optionalQuantity = this.optionalQuantity;
        // The fallback of 5 applies only when sAll was absent. An explicit 0 is returned as 0.
        return optionalQuantity != null ? optionalQuantity.intValue() : 5;
    }
}
