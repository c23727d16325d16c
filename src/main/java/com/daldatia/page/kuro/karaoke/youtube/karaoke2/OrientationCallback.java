/*
 * Kotlin Function2 that the rotation-lock observer calls with a lock flag and a rotation value; it
 * sets the activity's requested orientation and returns null.
 */
package com.daldatia.page.kuro.karaoke.youtube.karaoke2;

import kotlin.jvm.functions.Function2;

import java.util.Objects;

public final class OrientationCallback implements Function2 {
    public final KaraokeFragment fragment;

    public OrientationCallback(KaraokeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object lockedArg, Object rotationArg) {
        KaraokeFragment fragment = this.fragment;
        Boolean locked = (Boolean) lockedArg;
        Integer rotation = (Integer) rotationArg;
        int flag = KaraokeFragment.DEFAULT_FLAG;
        Objects.requireNonNull(fragment);
        // A rotation of -1 changes nothing.
        if (rotation != -1) {
            android.app.Activity activity = fragment.requireActivity();
            byte orientation;
            // When locked, the screen stays on the fragment's current side: 6 is
            // SCREEN_ORIENTATION_SENSOR_LANDSCAPE and 7 is SENSOR_PORTRAIT. When unlocked, 4
            // (SCREEN_ORIENTATION_SENSOR) lets the device rotate freely.
            if (locked) {
                if (fragment.landscape) {
                    orientation = 6;
                } else {
                    orientation = 7;
                }
            } else {
                orientation = 4;
            }

            activity.setRequestedOrientation(orientation);
        }

        return null;
    }
}
