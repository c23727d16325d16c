/*
 * A function bound to an EmulatorDetector receiver that returns 1 when Build.PRODUCT contains any
 * of four marker strings, and 0 otherwise. The receiver is only null-checked. Matching is a
 * case-sensitive substring test that stops at the first hit, so a product string containing
 * Droid4X returns 1 at the third marker.
 */
package app.audio3;

import android.os.Build;

import java.util.Iterator;
import java.util.Objects;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class EmulatorProductCheck extends cq.j_2 implements Function0 {
	@Override
	public Object invoke() {
		EmulatorDetector emulatorDetector = (EmulatorDetector) this.d0;
		Objects.requireNonNull(emulatorDetector);
		Iterator iterator = CollectionsKt.listOf(new String[]{"Andy", "ttVM_Hdragon", "Droid4X", "nox"}).iterator();
		while (true) {
			if (!iterator.hasNext()) {
				return 0;
			}
			String name = (String) iterator.next();
			String product = Build.PRODUCT;
			Intrinsics.checkNotNullExpressionValue(product, "PRODUCT");
			if (kotlin.text.StringsKt.contains(product, name, false)) {
				return 1;
			}
		}
	}

	public EmulatorProductCheck(Object receiver) {
		super(0, receiver, EmulatorDetector.class, "checkProduct", "checkProduct()I", 0);
	}
}
