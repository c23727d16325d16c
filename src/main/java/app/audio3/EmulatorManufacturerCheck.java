/*
 * A function bound to an EmulatorDetector receiver that returns 1 when Build.MANUFACTURER contains
 * any of six marker strings, and 0 otherwise. The receiver is only null-checked. Matching is a
 * case-sensitive substring test, so MIT matches any manufacturer string that contains those three
 * capitals anywhere.
 */
package app.audio3;

import android.os.Build;

import java.util.Iterator;
import java.util.Objects;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class EmulatorManufacturerCheck extends cq.j_2 implements Function0 {
	@Override
	public Object invoke() {
		EmulatorDetector emulatorDetector = (EmulatorDetector) this.d0;
		Objects.requireNonNull(emulatorDetector);
		Iterator iterator = CollectionsKt.listOf(new String[]{"unknown", "Andy", "MIT", "nox", "TiantianVM", "netease"}).iterator();
		while (true) {
			if (!iterator.hasNext()) {
				return 0;
			}
			String name = (String) iterator.next();
			String manufacturer = Build.MANUFACTURER;
			Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
			if (kotlin.text.StringsKt.contains(manufacturer, name, false)) {
				return 1;
			}
		}
	}

	public EmulatorManufacturerCheck(Object receiver) {
		super(0, receiver, EmulatorDetector.class, "checkManufacturer", "checkManufacturer()I", 0);
	}
}
