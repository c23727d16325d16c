/*
 * Performs the per-frame step of a VehicleFloatingIcon's rise. Each update shifts the icon by its
 * drift and hides it once it has climbed startOffset pixels above its starting top.
 */
package app.vehicle;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import app.audio3.ExtensionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class VehicleAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final VehicleFloatingIcon floatingIcon;

    public VehicleAnimationUpdater(VehicleFloatingIcon vehicleFloatingIcon) {
        this.floatingIcon = vehicleFloatingIcon;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        VehicleFloatingIcon vehicleFloatingIcon = this.floatingIcon;
        Intrinsics.checkNotNullParameter(vehicleFloatingIcon, "this$0");
        Intrinsics.checkNotNullParameter(valueAnimator, "it");
        int i = vehicleFloatingIcon.top;
        Rect bounds = vehicleFloatingIcon.icon.getBounds();
        // top holds the starting y, so the difference is the distance climbed. With startOffset 0,
        // the first frame already hides the icon.
        if (i - bounds.top >= vehicleFloatingIcon.startOffset) {
            vehicleFloatingIcon.visible = false;
        } else {
            // Adding 0.5 rounds the new left for positive values: left 100 with driftX 0.6 becomes
            // 101, and with 0.3 it stays 100.
            ExtensionsKt.setBoundsAt(vehicleFloatingIcon.icon, (int) (vehicleFloatingIcon.icon.getBounds().left + vehicleFloatingIcon.driftX + 0.5f), (int) (vehicleFloatingIcon.icon.getBounds().top - vehicleFloatingIcon.driftY));
        }
    }
}
