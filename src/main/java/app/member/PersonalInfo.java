/*
 * Immutable bundle of one member's personal details: a numeric pId, a section title and six
 * descriptive strings. The constructor sets all of them once, and they are exposed as public final
 * fields. isNotEmpty is a helper for testing whether a string, such as one of these fields, has
 * content. equals, hashCode and toString cover all eight fields in constructor order.
 */
package app.member;

import kotlin.jvm.internal.Intrinsics;

import util.ObjectPrinter;

public final class PersonalInfo {
    public final String area;
    public final String birthday;
    public final String constellation;
    public final String feeling;
    public final String informationTitle;
    public final Integer pId;
    public final String sex;
    public final String occupation;

    /**
     * Parameter order matters because seven of the eight parameters are Strings. Swapping, for
     * example, birthday and constellation still compiles but stores each value in the wrong field.
     */
    public PersonalInfo(Integer pId, String informationTitle, String sex, String feeling, String birthday, String constellation, String occupation, String area) {
        this.pId = pId;
        this.informationTitle = informationTitle;
        this.sex = sex;
        this.feeling = feeling;
        this.birthday = birthday;
        this.constellation = constellation;
        this.occupation = occupation;
        this.area = area;
    }

    public final boolean isNotEmpty(String value) {
        // null and "" give false. Any other string gives true, even one made only of spaces,
        // because only the length is checked.
        return value != null && value.length() > 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PersonalInfo)) {
            return false;
        }
        PersonalInfo personalInfo = (PersonalInfo) other;
        // Fields are compared in constructor order, and a null field equals only another null
        // field.
        if (!Intrinsics.areEqual(this.pId, personalInfo.pId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.informationTitle, personalInfo.informationTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sex, personalInfo.sex)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.feeling, personalInfo.feeling)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.birthday, personalInfo.birthday)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.constellation, personalInfo.constellation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.occupation, personalInfo.occupation)) {
            return false;
        }
        return Intrinsics.areEqual(this.area, personalInfo.area);
    }

    @Override
    public int hashCode() {
        Integer pId = this.pId;
        // pId seeds the chain. With pId 1 and every string null, the result is 31 to the seventh
        // power, 27512614111, which does not fit in an int and wraps to 1742810335.
        int result = (pId == null ? 0 : pId.hashCode()) * 31;
        String informationTitle = this.informationTitle;
        result = (result + (informationTitle == null ? 0 : informationTitle.hashCode())) * 31;
        String sex = this.sex;
        result = (result + (sex == null ? 0 : sex.hashCode())) * 31;
        String feeling = this.feeling;
        result = (result + (feeling == null ? 0 : feeling.hashCode())) * 31;
        String birthday = this.birthday;
        result = (result + (birthday == null ? 0 : birthday.hashCode())) * 31;
        String constellation = this.constellation;
        result = (result + (constellation == null ? 0 : constellation.hashCode())) * 31;
        String occupation = this.occupation;
        result = (result + (occupation == null ? 0 : occupation.hashCode())) * 31;
        String area = this.area;
        return result + (area != null ? area.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PersonalInfo(pId=");
        sb.append(this.pId);
        sb.append(", informationTitle=");
        sb.append(this.informationTitle);
        sb.append(", sex=");
        sb.append(this.sex);
        sb.append(", feeling=");
        sb.append(this.feeling);
        sb.append(", birthday=");
        sb.append(this.birthday);
        sb.append(", constellation=");
        sb.append(this.constellation);
        sb.append(", occupation=");
        sb.append(this.occupation);
        sb.append(", area=");
        return ObjectPrinter.finish(sb, this.area, ')');
    }
}
