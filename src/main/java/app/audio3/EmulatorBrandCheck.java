/*
 * A function bound to an EmulatorDetector receiver that returns 1 when Build.BRAND contains any of
 * four marker strings, and 0 otherwise. The receiver is only null-checked; the result depends on
 * Build alone. Matching is a case-sensitive substring test that stops at the first hit, so the
 * brand generic_x86 already matches on generic.
 */
package app.audio3;

import android.os.Build;

import java.util.Iterator;
import java.util.Objects;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class EmulatorBrandCheck extends cq.j_2 implements Function0 {
	@Override
	public Object invoke() {
		EmulatorDetector emulatorDetector = (EmulatorDetector) this.d0;
		Objects.requireNonNull(emulatorDetector);
		Iterator iterator = CollectionsKt.listOf(new String[]{"generic", "generic_x86", "TTVM", "Andy"}).iterator();
		while (true) {
			if (!iterator.hasNext()) {
				return 0;
			}
			String name = (String) iterator.next();
			String brand = Build.BRAND;
			Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
			if (kotlin.text.StringsKt.contains(brand, name, false)) {
				return 1;
			}
		}
	}

	public EmulatorBrandCheck(Object receiver) {
		super(0, receiver, EmulatorDetector.class, "checkBrand", "checkBrand()I", 0);
	}
}
