/*
 * Gson-mapped star-info response extending TipResponse, carrying melneVel, a trophy flag, clue
 * words, a title list and trophy details, all nullable. Equality, hashing and text form cover only
 * these five fields, so two instances that differ only in inherited TipResponse fields compare
 * equal.
 */
package app.melnevel;

import app.chorus.TipResponse;
import util.HashUtils;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SongPlayStarInfo extends TipResponse {

    @SerializedName("isHasTrophy")
    private Integer isHasTrophy;

    @SerializedName("clueWords")
    private String clueWords;

    @SerializedName("titleArr")
    private List<String> titleArr;

    @SerializedName("trophyInfo")
    private TrophyInfo trophyInfo;

    @SerializedName("melneVel")
    private Integer melneVel;

    public final Integer getIsHasTrophy() {
        return this.isHasTrophy;
    }

    public final Integer getMelneVel() {
        return this.melneVel;
    }

    /**
     * Returns the list itself, so changes made by a caller show in this object.
     */
    public final List<String> getTitleArr() {
        return this.titleArr;
    }

    public final TrophyInfo getTrophyInfo() {
        return this.trophyInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SongPlayStarInfo)) {
            return false;
        }
        SongPlayStarInfo songPlayStarInfo = (SongPlayStarInfo) obj;
        // Each field is compared with Intrinsics.areEqual, so two nulls count as equal, and the
        // title list is compared by List.equals.
        return Intrinsics.areEqual(this.melneVel, songPlayStarInfo.melneVel) && Intrinsics.areEqual(this.isHasTrophy, songPlayStarInfo.isHasTrophy) && Intrinsics.areEqual(this.clueWords, songPlayStarInfo.clueWords) && Intrinsics.areEqual(this.titleArr, songPlayStarInfo.titleArr) && Intrinsics.areEqual(this.trophyInfo, songPlayStarInfo.trophyInfo);
    }

    /**
     * Combines the fields in the order melneVel, isHasTrophy, clueWords, titleArr, trophyInfo,
     * with each null counting as 0. clueWords is folded in through HashUtils.hashWith, which
     * receives the value built from the first two fields.
     */
    @Override
    public int hashCode() {
        Integer num = this.melneVel;
        int iHashCode = num == null ? 0 : num.hashCode();
        Integer num2 = this.isHasTrophy;
        int partial = HashUtils.hashWith(this.clueWords, (((iHashCode * 31) + (num2 == null ? 0 : num2.hashCode())) * 31) + 0, 31);
        List<String> list = this.titleArr;
        int iHashCode2 = (partial + (list == null ? 0 : list.hashCode())) * 31;
        TrophyInfo info = this.trophyInfo;
        return iHashCode2 + (info != null ? info.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = android.support.v4.media.StringBuilderFactory.create("SongPlayStarInfo(melneVel=");
        builder.append(this.melneVel);
        builder.append(", isHasTrophy=");
        builder.append(this.isHasTrophy);
        builder.append(", clueWords=");
        builder.append(this.clueWords);
        builder.append(", titleArr=");
        builder.append(this.titleArr);
        builder.append(", trophyInfo=");
        builder.append(this.trophyInfo);
        builder.append(')');
        return builder.toString();
    }
}
