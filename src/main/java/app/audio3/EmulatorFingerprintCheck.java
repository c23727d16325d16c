/*
 * Function object bound to an EmulatorDetector receiver that scores Build.FINGERPRINT. It returns
 * 1 as soon as the fingerprint contains one of three marker substrings, and 0 if none match. The
 * receiver is only null-checked and is not otherwise used.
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

public final class EmulatorFingerprintCheck extends j_2 implements Function0 {
    public EmulatorFingerprintCheck(Object receiver) {
        // Passes the receiver and the name and JVM signature of the detector method it stands for
        // to the superclass.
        super(0, receiver, EmulatorDetector.class, "checkFingerprint", "checkFingerprint()I", 0);
    }

    @Override
    public Object invoke() {
        EmulatorDetector emulatorDetector = (EmulatorDetector) this.d0;
        Objects.requireNonNull(emulatorDetector);
        Iterator iterator = CollectionUtils.listOf(new String[]{"Andy", "ttVM_Hdragon", "vbox86p"}).iterator();
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            String fingerprint = Build.FINGERPRINT;
            Intrinsics.checkNotNullExpressionValue(fingerprint, "FINGERPRINT");
            // Passing false for ignoreCase makes the match case-sensitive.
            if (StringsKt.contains(fingerprint, name, false)) {
                return 1;
            }
        }
        return 0;
    }
}
