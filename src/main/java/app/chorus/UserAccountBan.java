/*
 * Holds an account status response: ban and deactivation flags, a string map of per-action values
 * and a local timestamp. Flags count as set only when present and equal to 1, and getDataValue
 * turns a missing map or key into an empty string. equals, hashCode and toString use the flags and
 * the map but not the timestamp.
 */
package app.chorus;

import android.support.v4.media.StringBuilderFactory;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class UserAccountBan extends BaseResponse2{

    private Integer accountBan;

    private Integer accountDeactivation;

    private Map<String, String> dataList;

    private long timestamp;

    /**
     * Looks up the value under category.getKey(); with no dataList or no entry it returns ""
     * rather than null, so callers can't tell an absent value from a stored empty one.
     */
    public final String getDataValue(ActionType category) {
        Map<String, String> map = this.dataList;
        String str;
        return (map == null || (str = map.get(category.getKey())) == null) ? "" : str;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean isAccountBan() {
        Integer num = this.accountBan;
        return num != null && 1 == num.intValue();
    }

    public final boolean isAccountDeactivation() {
        Integer num = this.accountDeactivation;
        return num != null && 1 == num.intValue();
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserAccountBan)) {
            return false;
        }
        UserAccountBan userAccountBan = (UserAccountBan)obj;
        // Leaves out timestamp, so two responses that differ only in it are equal.
        return Intrinsics.areEqual(this.accountBan, userAccountBan.accountBan) && Intrinsics.areEqual(this.accountDeactivation, userAccountBan.accountDeactivation) && Intrinsics.areEqual(this.dataList, userAccountBan.dataList);
    }

    public int hashCode() {
        Integer ban = this.accountBan;
        int hashCode = (ban == null ? 0 : ban.hashCode()) * 31;
        Integer deactivation = this.accountDeactivation;
        int result = (hashCode + (deactivation == null ? 0 : deactivation.hashCode())) * 31;
        Map<String, String> map = this.dataList;
        return result + (map != null ? map.hashCode() : 0);
    }

    public String toString() {
        StringBuilder builder = StringBuilderFactory.create("UserAccountBan(accountBan=");
        builder.append(this.accountBan);
        builder.append(", accountDeactivation=");
        builder.append(this.accountDeactivation);
        builder.append(", dataList=");
        builder.append(this.dataList);
        builder.append(')');
        return builder.toString();
    }

}
