/*
 * Gson-mapped reply that says whether an app store alert should show and gives its id. Both values
 * are nullable Integers, so a missing key stays null. The getters turn null into false or 0, while
 * equals, hashCode and toString use the raw fields and consider only these two.
 */
package app.chorus;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class AppStoreAlertStatus extends BaseResponse2 {

    @SerializedName("showAlert")
    private Integer _showAlert;

    @SerializedName("alertId")
    private Integer _alertId;

    public final int getAlertId() {
        Integer num = this._alertId;
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }

    /**
     * True only for exactly 1; null, 0 or any other value such as 2 gives false.
     */
    public final boolean isShowAlert() {
        Integer num = this._showAlert;
        return num != null && 1 == num.intValue();
    }

    @Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppStoreAlertStatus)) {
            return false;
        }
        AppStoreAlertStatus appStoreAlertStatus = (AppStoreAlertStatus) other;
        if (!Intrinsics.areEqual(this._showAlert, appStoreAlertStatus._showAlert)) {
            return false;
        }
        return Intrinsics.areEqual(this._alertId, appStoreAlertStatus._alertId);
    }

    @Override
    public int hashCode() {
        Integer num = this._showAlert;
        // Null counts as 0 and each part is the Integer's value, so showAlert 1 and alertId 7 give
        // 1*31 + 7 = 38.
        int hashCode = (num == null ? 0 : num.hashCode()) * 31;
        Integer num2 = this._alertId;
        return hashCode + (num2 != null ? num2.hashCode() : 0);
    }

    @Override
    public java.lang.String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AppStoreAlertStatus(_showAlert=");
        sb.append(this._showAlert);
        sb.append(", _alertId=");
        sb.append(this._alertId);
        sb.append(')');
        return sb.toString();
    }
}
