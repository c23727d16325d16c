/*
 * Gson-mapped trophy summary response holding owned and target star counts, two star titles, a tip
 * and a list of Trophy entries. All six fields are nullable and exposed through getters. Equality,
 * hashing and text form use these six fields only, not those inherited from BaseResponse2.
 */
package app.melnevel;

import app.chorus.BaseResponse2;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class UserTrophyInfo extends BaseResponse2 {

    @SerializedName("hasStar")
    private Integer hasStar;

    @SerializedName("targetStar")
    private Integer targetStar;

    @SerializedName("starTitle1")
    private String starTitle1;

    @SerializedName("starTitle2")
    private String starTitle2;

    @SerializedName("trophyTip")
    private String trophyTip;

    @SerializedName("trophyList")
    private List<Trophy> trophyList;

    public final Integer getHasStar() {
        return this.hasStar;
    }

    public final String getStarTitle1() {
        return this.starTitle1;
    }

    public final String getStarTitle2() {
        return this.starTitle2;
    }

    public final Integer getTargetStar() {
        return this.targetStar;
    }

    public final List<Trophy> getTrophyList() {
        // Returns the list itself, so changes made by a caller show here; it is null when absent.
        return this.trophyList;
    }

    public final String getTrophyTip() {
        return this.trophyTip;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserTrophyInfo)) {
            return false;
        }
        UserTrophyInfo userTrophyInfo = (UserTrophyInfo) obj;
        // Each pair is compared with Intrinsics.areEqual, so two nulls match, and the trophy list
        // is compared by List.equals.
        return Intrinsics.areEqual(this.hasStar, userTrophyInfo.hasStar) && Intrinsics.areEqual(this.targetStar, userTrophyInfo.targetStar) && Intrinsics.areEqual(this.starTitle1, userTrophyInfo.starTitle1) && Intrinsics.areEqual(this.starTitle2, userTrophyInfo.starTitle2) && Intrinsics.areEqual(this.trophyTip, userTrophyInfo.trophyTip) && Intrinsics.areEqual(this.trophyList, userTrophyInfo.trophyList);
    }

    @Override
    public int hashCode() {
        // A 31-based polynomial over the six fields in declaration order, with null counting as 0.
        // The first multiply is done early, so (hashCode + hashCode2) already carries hasStar
        // times 31. With hasStar 2, targetStar 5 and the rest null, 2*31+5 = 67, and four more
        // multiplies by 31 give 67 * 923521 = 61875907.
        Integer num = this.hasStar;
        int hashCode = (num == null ? 0 : num.hashCode()) * 31;
        Integer num2 = this.targetStar;
        int hashCode2 = num2 == null ? 0 : num2.hashCode();
        String str = this.starTitle1;
        int hashCode3 = str == null ? 0 : str.hashCode();
        String str2 = this.starTitle2;
        int hashCode4 = str2 == null ? 0 : str2.hashCode();
        String str3 = this.trophyTip;
        int hashCode5 = str3 == null ? 0 : str3.hashCode();
        List<Trophy> list = this.trophyList;
        return ((((((((hashCode + hashCode2) * 31) + hashCode3) * 31) + hashCode4) * 31) + hashCode5) * 31) + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = android.support.v4.media.StringBuilderFactory.create("UserTrophyInfo(hasStar=");
        builder.append(this.hasStar);
        builder.append(", targetStar=");
        builder.append(this.targetStar);
        builder.append(", starTitle1=");
        builder.append(this.starTitle1);
        builder.append(", starTitle2=");
        builder.append(this.starTitle2);
        builder.append(", trophyTip=");
        builder.append(this.trophyTip);
        builder.append(", trophyList=");
        builder.append(this.trophyList);
        builder.append(')');
        return builder.toString();
    }
}
