/*
 * Function object bound to an EmulatorDetector receiver that scores Build.HARDWARE. It returns 10
 * when the hardware string contains any of seven substrings and 0 otherwise, so a match here
 * weighs ten times a fingerprint or model hit. The receiver is only null-checked.
 */
package app.audio3;

import android.os.Build;

import java.util.Iterator;
import java.util.Objects;

import com.google.android.gms.common.util.CollectionUtils;
import kotlin.jvm.functions.Function0;
import cq.j_2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class EmulatorHardwareCheck extends j_2 implements Function0 {
    public EmulatorHardwareCheck(Object receiver) {
        super(0, receiver, EmulatorDetector.class, "checkHardware", "checkHardware()I", 0);
    }

    @Override
    public Object invoke() {
        EmulatorDetector emulatorDetector = (EmulatorDetector) this.d0;
        Objects.requireNonNull(emulatorDetector);
        // Any value containing "vbox86" already contains "vbox", so list order only decides which
        // entry matches first, not the result.
        Iterator iterator = CollectionUtils.listOf(new String[]{"nox", "ttVM_x86", "intel", "vbox", "vbox86", "android_x86", "cancro"}).iterator();
        boolean matched = false;
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            String hardware = Build.HARDWARE;
            Intrinsics.checkNotNullExpressionValue(hardware, "HARDWARE");
            if (StringsKt.contains(hardware, name, false)) {
                matched = true;
                break;
            }
        }
        // The loop breaks at the first match, so the score is 10 no matter how many entries match.
        return matched ? 10 : 0;
    }
}
