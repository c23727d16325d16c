/*
 * Serializable vehicle display settings parsed by Gson. They expose asset paths plus the timing
 * and position of the user-info label. The label getters use the configured values only when
 * carShowType is 1, and otherwise fall back to fixed defaults.
 */
package app.vehicle;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class VehicleConfig implements Serializable {
    public static final Companion Companion = new Companion(null);
    public static final long defaultUserInfoLblShowDelayTime = 0;
    public static final float defaultUserInfoLblShowRelHeight = 0.975f;
    public static final long defaultUserInfoLblShowStayTime = 1500;
    private final int carAnimationId;
    private final String carImgs;
    private final int carRunPath;
    private final int carShowType;
    private final String filePath;
    private final int id;
    private final String imgPath;
    @SerializedName("userInfoLblShowDelayTime")
    private final float _userInfoLblShowDelayTime;
    @SerializedName("userInfoLblShowRelHeight")
    private final float _userInfoLblShowRelHeight;
    @SerializedName("userInfoLblShowStayTime")
    private final float _userInfoLblShowStayTime;
    private final String name;
    private final String version;

    /**
     * Since the class has a no-argument constructor, Gson keeps these values for any key missing
     * from the JSON.
     */
    public VehicleConfig() {
        carAnimationId = 0;
        carImgs = null;
        carRunPath = 0;
        carShowType = 0;
        filePath = null;
        id = 0;
        imgPath = "";
        _userInfoLblShowDelayTime = 0.0f;
        _userInfoLblShowRelHeight = 0.0f;
        _userInfoLblShowStayTime = 0.0f;
        name = "";
        version = "0";
    }

    public final int getCarAnimationId() {
        return this.carAnimationId;
    }

    public final String getCarImgs() {
        return this.carImgs;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final String getImgPath() {
        return this.imgPath;
    }

    // The configured label timings (in seconds) only apply to show type 1.
    public final long getUserInfoLblShowDelayTime() {
        // Seconds become milliseconds, so 1.5 gives 1500. The cast truncates, so 0.0005 gives 0.
        // Other show types get no delay.
        return isCarShowTypeOne() ? (long) (this._userInfoLblShowDelayTime * ((float) 1000)) : 0;
    }

    public final float getUserInfoLblShowRelHeight() {
        // For type 1 the configured fraction is returned as is, even 0.0 when the key is absent.
        // Other types use 0.975.
        return isCarShowTypeOne() ? this._userInfoLblShowRelHeight : defaultUserInfoLblShowRelHeight;
    }

    public final long getUserInfoLblShowStayTime() {
        // Uses the same seconds-to-milliseconds conversion as the delay. Other show types stay at
        // 1500 ms.
        return isCarShowTypeOne() ? (long) (this._userInfoLblShowStayTime * ((float) 1000)) : defaultUserInfoLblShowStayTime;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isCarShowTypeOne() {
        return 1 == this.carShowType;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
