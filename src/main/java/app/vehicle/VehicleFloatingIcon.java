/*
 * Holds one drawable that floats upward with a sideways drift, plus the two-second animator
 * driving it. VehicleAnimationUpdater moves the drawable each frame, and VehicleAnimatorListener
 * clears visible at the end. The constructor builds the animator but does not start it.
 */
package app.vehicle;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

public final class VehicleFloatingIcon {
    public ValueAnimator animator;
    public final float driftX;
    public final float driftY;
    public Drawable icon;
    public int startOffset;
    public int top;
    public boolean visible;

    // Set bits of defaultsMask make the matching argument fall back to its default value.
    public VehicleFloatingIcon(Drawable drawable, int startOffset, boolean visible, float driftX, float driftY, int top, int defaultsMask) {
        // Defaults are: driftX in -0.7 to 0.8, driftY in 1 to 6, top from the drawable's current
        // bounds top, startOffset 0 and visible true. For example, a mask of 0x18 randomises both
        // drifts only.
        float resolvedDriftX = (defaultsMask & 8) != 0 ? (float) Math.random() * 1.5f - 0.7f : driftX;
        float resolvedDriftY = (defaultsMask & 0x10) != 0 ? 1 + (float) Math.random() * 5 : driftY;
        int resolvedTop = (defaultsMask & 0x20) != 0 ? drawable.getBounds().top : top;
        int resolvedStartOffset = (defaultsMask & 2) != 0 ? 0 : startOffset;
        boolean resolvedVisible = (defaultsMask & 4) != 0 ? true : visible;
        this.icon = drawable;
        this.startOffset = resolvedStartOffset;
        this.visible = resolvedVisible;
        this.driftX = resolvedDriftX;
        this.driftY = resolvedDriftY;
        this.top = resolvedTop;
        ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
        ofFloat.setDuration(2000);
        ofFloat.addUpdateListener(new VehicleAnimationUpdater(this));
        ofFloat.addListener(new VehicleAnimatorListener(this));
        this.animator = ofFloat;
    }
}
