/*
 * A function bound to an EmulatorDetector receiver that scores a Context's hardware features. It
 * returns 10 when the camera flash feature is absent, otherwise 1 when Bluetooth is absent,
 * otherwise 0. The flash test runs first, so a device lacking both features scores 10, not 11.
 */
package app.audio3;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Objects;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FeatureChecker extends cq.j_2 implements Function1 {
	@Override
	public Object invoke(Object obj) {
		Context context = (Context) obj;
		Intrinsics.checkNotNullParameter(context, "p0");
		EmulatorDetector emulatorDetector = (EmulatorDetector) this.d0;
		Objects.requireNonNull(emulatorDetector);
		PackageManager packageManager = context.getPackageManager();
		if (!packageManager.hasSystemFeature("android.hardware.camera.flash")) {
			return 10;
		}
		if (!packageManager.hasSystemFeature("android.hardware.bluetooth")) {
			return 1;
		}
		return 0;
	}

	public FeatureChecker(Object receiver) {
		super(1, receiver, EmulatorDetector.class, "checkFeature", "checkFeature(Landroid/content/Context;)I", 0);
	}
}
