/*
 * A function bound to an EmulatorDetector receiver that returns 1 when Build.DEVICE contains any
 * of eight marker strings, and 0 otherwise. The receiver is only null-checked. Matching is a
 * case-sensitive substring test that stops at the first hit, so nox matches a device named nox_1
 * but not one named Nox.
 */
package app.audio3;

import android.os.Build;

import java.util.Iterator;
import java.util.Objects;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class EmulatorDeviceCheck extends cq.j_2 implements Function0 {
	@Override
	public Object invoke() {
		EmulatorDetector emulatorDetector = (EmulatorDetector) this.d0;
		Objects.requireNonNull(emulatorDetector);
		Iterator iterator = CollectionsKt.listOf(new String[]{"generic", "generic_x86", "Andy", "ttVM_Hdragon", "Droid4X", "nox", "generic_x86_64", "vbox86p"}).iterator();
		while (true) {
			if (!iterator.hasNext()) {
				return 0;
			}
			String name = (String) iterator.next();
			String device = Build.DEVICE;
			Intrinsics.checkNotNullExpressionValue(device, "DEVICE");
			if (kotlin.text.StringsKt.contains(device, name, false)) {
				return 1;
			}
		}
	}

	public EmulatorDeviceCheck(Object receiver) {
		super(0, receiver, EmulatorDetector.class, "checkDevice", "checkDevice()I", 0);
	}
}
