/*
 * A ScoreWeightConfig whose no-arg constructor passes six zeros and 63 upward. It adds a map from
 * string keys to further ScoreWeightConfig entries, decoded from "others". getScoreWeightMap
 * returns that map as decoded, or null when the key is absent.
 */
package app.chorus;

import java.util.Map;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ScoreWeightProfile extends ScoreWeightConfig {
    @SerializedName("others")
    private final Map<String, ScoreWeightConfig> scoreWeightMap = null;

    public ScoreWeightProfile() {
        super(0, 0, 0, 0, 0, 0, 63);
    }

    public final Map<String, ScoreWeightConfig> getScoreWeightMap() {
        return this.scoreWeightMap;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScoreWeightProfile)) return false;

        ScoreWeightProfile that = (ScoreWeightProfile) other;
        // Only the map is compared; the values inherited from ScoreWeightConfig are not part of
        // equals, hashCode or toString.
        if (!Intrinsics.areEqual(this.scoreWeightMap, that.scoreWeightMap)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return scoreWeightMap == null ? 0 : scoreWeightMap.hashCode();
    }

    @Override
    public String toString() {
        return "ScoreWeightProfile(scoreWeightMap=" + this.scoreWeightMap +")";
    }
}
