/*
 * Pairs one barrage message with its sender's icon URL, stored under the Gson keys "Barrage" and
 * "UserIconUrl". Items come from parsing and are also built directly when the user sends a
 * barrage. Both fields are final and may be null.
 */
package app.home.recommend;

import kotlin.jvm.internal.Intrinsics;
import util.ObjectPrinter;

public final class RecordBarrageItem {
    @com.google.gson.annotations.SerializedName("Barrage")
    private final BarrageMessage barrage;
    @com.google.gson.annotations.SerializedName("UserIconUrl")
    private final String userIconUrl;

    public RecordBarrageItem(BarrageMessage barrageMessage, String str) {
        this.barrage = barrageMessage;
        this.userIconUrl = str;
    }

    public final BarrageMessage getBarrage() {
        return this.barrage;
    }

    public final String getUserIconUrl() {
        return this.userIconUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof RecordBarrageItem) {
            RecordBarrageItem recordBarrageItem = (RecordBarrageItem) other;
            return Intrinsics.areEqual(this.barrage, recordBarrageItem.barrage) && Intrinsics.areEqual(this.userIconUrl, recordBarrageItem.userIconUrl);
        }
        return false;
    }

    @Override
    public int hashCode() {
        BarrageMessage barrageMessage = this.barrage;
        int i = 0;
        // The hash is 31 * h(barrage) + h(userIconUrl), with a null field counting as 0; both
        // fields null gives 0.
        int hashCode = (barrageMessage == null ? 0 : barrageMessage.hashCode()) * 31;
        String str = this.userIconUrl;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        // The printed form begins with "RecordBarrageMap(" and then lists both fields.
        return ObjectPrinter.finish(android.support.v4.media.StringBuilderFactory.create("RecordBarrageMap(barrage=").append(this.barrage).append(", userIconUrl="), this.userIconUrl, ')');
    }
}
