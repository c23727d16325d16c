/*
 * Function object bound to an EmulatorDetector receiver that scores Build.MODEL. It returns 1 when
 * the model equals "sdk" exactly or contains one of four substrings, case-sensitively, and 0
 * otherwise.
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

public final class EmulatorModelCheck extends j_2 implements Function0 {
    public EmulatorModelCheck(Object receiver) {
        super(0, receiver, EmulatorDetector.class, "checkModel", "checkModel()I", 0);
    }

    @Override
    public Object invoke() {
        EmulatorDetector emulatorDetector = (EmulatorDetector) this.d0;
        Objects.requireNonNull(emulatorDetector);
        // "sdk" must match the whole model string; the list below only needs to appear somewhere
        // inside it.
        boolean isSdk = Intrinsics.areEqual("sdk", Build.MODEL);
        // Starts at 1, so an exact "sdk" model returns without running the substring loop.
        int result = 1;
        if (!isSdk) {
            Iterator iterator = CollectionUtils.listOf(new String[]{"Droid4X", "TiantianVM", "Andy", "Android SDK built for x86_64"}).iterator();
            boolean matched = false;
            while (iterator.hasNext()) {
                String name = (String) iterator.next();
                String model = Build.MODEL;
                Intrinsics.checkNotNullExpressionValue(model, "MODEL");
                if (StringsKt.contains(model, name, false)) {
                    matched = true;
                    break;
                }
            }
            // Only a miss on both the exact check and every substring resets the result to 0.
            if (!matched) {
                result = 0;
            }
        }
        return result;
    }
}
