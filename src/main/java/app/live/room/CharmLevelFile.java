/*
 * A Gson response model for a charm-level file, holding its URL, version and a show flag. Equality
 * and hashing are by value over those three fields.
 */
package app.live.room;

import app.chorus.BaseResponse2;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class CharmLevelFile extends BaseResponse2 {

    @SerializedName("charmLevelFileUrl")
    private String fileUrl;
    @SerializedName("charmLevelVersion")
    private String version;
    @SerializedName("charmLevelIsShow")
    private Integer _isShow;

    public final String getFileUrl() {
        return this.fileUrl;
    }

    public final String getVersion() {
        return this.version;
    }

    /**
     * A missing flag reads as 0, so callers always get a plain int. For example, JSON without
     * charmLevelIsShow gives 0, and JSON with 1 gives 1.
     */
    public final int getIsShow() {
        int isShow;
        if (this._isShow == null) {
            isShow = 0;
        } else {
            isShow = this._isShow;
        }

        return isShow;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof CharmLevelFile)) {
            return false;
        } else {
            CharmLevelFile other = (CharmLevelFile)o;
            // Only version, fileUrl and _isShow are compared. This equals does not call super, so
            // fields inherited from BaseResponse2 play no part.
            if (!Intrinsics.areEqual(this.version, other.version)) {
                return false;
            } else if (!Intrinsics.areEqual(this.fileUrl, other.fileUrl)) {
                return false;
            } else if (!Intrinsics.areEqual(this._isShow, other._isShow)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        String version = this.version;
        int zero = 0;
        // Combines version, fileUrl and _isShow in that order, multiplying by 31 between steps and
        // counting null as 0. For example, all three null gives (0·31+0)·31+0 = 0.
        int result = (version == null ? 0 : version.hashCode()) * 31;
        String fileUrl = this.fileUrl;
        result = (result + (fileUrl == null ? 0 : fileUrl.hashCode())) * 31;
        Integer isShow = this._isShow;
        result += isShow == null ? zero : isShow.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "CharmLevelFile(version="+this.version+", fileUrl="+this.fileUrl+", _isShow="+this._isShow+")";
    }
}
