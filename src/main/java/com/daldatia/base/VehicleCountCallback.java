/*
 * Checks how many vehicle files were downloaded against the expected total. When they match, the
 * version is saved to preferences, with -1 for a null version; otherwise the mismatch is logged
 * and the saved version is left as it was. The count is a shared IntRef read when the function is
 * applied, so it reflects any increments made after construction.
 */
package com.daldatia.base;

import java.util.List;

import android.support.v4.media.StringBuilderFactory;
import app.util.GamePrefs;
import io.reactivex.Completable;
import app.audio3.Logger2;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Function;

public final class VehicleCountCallback
implements Function {
    public final IntRef count;
    public final Integer version;

    public VehicleCountCallback(IntRef count, Integer version) {
        this.count = count;
        this.version = version;
    }

    @Override
    public final Object apply(Object object) {
        IntRef count = this.count;
        Integer version = this.version;
        List list = (List) object;
        Intrinsics.checkNotNullParameter(count, "$count");
        Intrinsics.checkNotNullParameter(list, "it");
        // For example, an expected total of 5 with 4 items logs "Vehicle total 5, download 4" and
        // saves nothing.
        if (count.element == list.size()) {
            GamePrefs.putInt2("KURO_VEHICLE_VERSION", version != null ? version.intValue() : -1);
        } else {
            StringBuilder stringBuilder = StringBuilderFactory.create("Vehicle total ");
            stringBuilder.append(count.element);
            stringBuilder.append(", download ");
            stringBuilder.append(list.size());
            Logger2.logDebug("MvvmRepositoryKtx", stringBuilder.toString());
        }
        // Completes in both cases, so a mismatch does not stop the surrounding chain.
        return Completable.complete();
    }
}
