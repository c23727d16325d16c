/*
 * Wraps a "|"-separated settings string from key a and turns it into NotificationSettings.
 * toPushSettings maps the first eleven parts, in order, to flag0 through flag10. equals, hashCode
 * and toString look only at that string.
 */
package app.chorus;

import app.util.NotificationSettings;
import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UserPushSet {
    @SerializedName("a")
    private String setStr;

    public final NotificationSettings toPushSettings() {
        NotificationSettings pushSet = new NotificationSettings();
        // A null string returns the settings exactly as the NotificationSettings constructor left
        // them, without the flag9 default applied below.
        if (setStr != null) {
            int count = 0;
            // The split keeps empty parts, so "1||0" yields three parts, and the empty middle part
            // leaves flag1 as it was.
            List<String> parts = StringsKt.split(setStr, new String[]{"|"}, false, 0);
            for (String s : parts) {
                int index =  count + 1;
                // Guards the running index; count goes negative only after more than
                // Integer.MAX_VALUE parts.
                if (count < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                // A non-numeric part is skipped but still advances count, so later parts keep
                // their positions. Parts past the eleventh are ignored.
                Integer number = StringsKt.toIntOrNull(s);
                if (number != null) {
                    int intValue = number.intValue();
                    switch (count) {
                        case 0:
                            pushSet.flag0 = intValue;
                            break;
                        case 1:
                            pushSet.flag1 = intValue;
                            break;
                        case 2:
                            pushSet.flag2 = intValue;
                            break;
                        case 3:
                            pushSet.flag3 = intValue;
                            break;
                        case 4:
                            pushSet.flag4 = intValue;
                            break;
                        case 5:
                            pushSet.flag5 = intValue;
                            break;
                        case 6:
                            pushSet.flag6 = intValue;
                            break;
                        case 7:
                            pushSet.flag7 = intValue;
                            break;
                        case 8:
                            pushSet.flag8 = intValue;
                            break;
                        case 9:
                            pushSet.flag9 = intValue;
                            break;
                        case 10:
                            pushSet.flag10 = intValue;
                            break;
                        default:
                            break;
                    }
                }
                count = index;
            }
            // older settings strings have no push field; push defaults to on
            if (parts.size() < 10) {
                // For example, "1|0|1" has three parts, so flag0 to flag2 get 1, 0 and 1, and
                // flag9 is then set to 1. A string with ten or more parts keeps its own tenth
                // value.
                pushSet.flag9 = 1;
            }
        }
        return pushSet;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserPushSet)) {
            return false;
        }
        UserPushSet userPushSet = (UserPushSet) other;
        return Intrinsics.areEqual(setStr, userPushSet.setStr);
    }

    @Override
    public int hashCode() {
        return setStr == null ? 0 : setStr.hashCode();
    }

    @Override
    public String toString() {
        return "UserPushSet(setStr=" + setStr + ')';
    }
}
