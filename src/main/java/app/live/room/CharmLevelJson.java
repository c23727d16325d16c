/*
 * A Gson model for a level dictionary of CharmLevel entries keyed by string, plus two title
 * strings. Equality and hashing are by value.
 */
package app.live.room;

import java.util.Map;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import kotlin.jvm.internal.Intrinsics;

public final class CharmLevelJson {

    @SerializedName("level_dic")
    private Map<String, CharmLevel> _levelDic;
    @SerializedName("level_simp_title")
    private String levelTitleCN;
    @SerializedName("level_tra_title")
    private String levelTitleTW;

    /**
     * Never returns null. When level_dic is absent, it returns Collections.emptyMap(), which is
     * immutable, so callers can iterate without a check but cannot add entries.
     */
    public final Map<String, CharmLevel> getLevelDic() {
        Map levelDic = this._levelDic;
        if (levelDic == null) {
            levelDic = Collections.emptyMap();
        }

        return levelDic;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof CharmLevelJson)) {
            return false;
        } else {
            CharmLevelJson other = (CharmLevelJson)o;
            // equals compares the raw map field. A null map and an empty map therefore count as
            // different here, even though getLevelDic returns an empty map for both.
            if (!Intrinsics.areEqual(this._levelDic, other._levelDic)) {
                return false;
            } else if (!Intrinsics.areEqual(this.levelTitleCN, other.levelTitleCN)) {
                return false;
            } else if (!Intrinsics.areEqual(this.levelTitleTW, other.levelTitleTW)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        Map levelDic = this._levelDic;
        int zero = 0;
        // The hash covers the map, then levelTitleCN, then levelTitleTW, multiplying by 31 between
        // steps and counting null as 0.
        int result = (levelDic == null ? 0 : levelDic.hashCode()) * 31;
        String titleCN = this.levelTitleCN;
        result = (result + (titleCN == null ? 0 : titleCN.hashCode())) * 31;
        String titleTW = this.levelTitleTW;
        result += titleTW == null ? zero : titleTW.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "CharmLevelJson(_levelDic=" + this._levelDic + ", levelTitleCN=" + this.levelTitleCN + ", levelTitleTW=" + this.levelTitleTW + ")";
    }
}
