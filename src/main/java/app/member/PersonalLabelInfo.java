/*
 * Immutable grouping of a label section title, its list of LabelGroup entries and a noLabel
 * string, all fixed by the constructor. Equality and hashing include the list, so they depend on
 * LabelGroup equality element by element.
 */
package app.member;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import util.ObjectPrinter;

public final class PersonalLabelInfo {
    public final String labelTitle;
    public final String noLabel;
    public final List<LabelGroup> lableGroup;

    /**
     * The list argument is stored as given, not copied. Later changes to that list are therefore
     * visible through lableGroup and change the results of equals and hashCode.
     */
    public PersonalLabelInfo(String labelTitle, List<LabelGroup> lableGroup, String noLabel) {
        this.labelTitle = labelTitle;
        this.lableGroup = lableGroup;
        this.noLabel = noLabel;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PersonalLabelInfo)) {
            return false;
        }
        PersonalLabelInfo personalLabelInfo = (PersonalLabelInfo) other;
        if (!Intrinsics.areEqual(this.labelTitle, personalLabelInfo.labelTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lableGroup, personalLabelInfo.lableGroup)) {
            return false;
        }
        return Intrinsics.areEqual(this.noLabel, personalLabelInfo.noLabel);
    }

    @Override
    public int hashCode() {
        String labelTitle = this.labelTitle;
        int result = (labelTitle == null ? 0 : labelTitle.hashCode()) * 31;
        List<LabelGroup> lableGroup = this.lableGroup;
        // With labelTitle and noLabel null and an empty list, whose hash is 1 under the List
        // contract, the result is (0 + 1) * 31 = 31.
        result = (result + (lableGroup == null ? 0 : lableGroup.hashCode())) * 31;
        String noLabel = this.noLabel;
        return result + (noLabel != null ? noLabel.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PersonalLabelInfo(labelTitle=");
        sb.append(this.labelTitle);
        sb.append(", lableGroup=");
        sb.append(this.lableGroup);
        sb.append(", noLabel=");
        return ObjectPrinter.finish(sb, this.noLabel, ')');
    }
}
