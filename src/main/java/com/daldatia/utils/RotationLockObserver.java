package com.daldatia.utils;

import android.content.Context;
import android.provider.Settings;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.audio3.OrientationMonitor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Follows the device rotation for a screen while its lifecycle owner is resumed: each orientation
 * step OrientationMonitor reports (0, 90, 180, 270, or -1 when unknown) goes to the callback
 * together with whether the system's auto-rotate setting is off (rotation locked).
 */
public final class RotationLockObserver implements LifecycleEventObserver {
    public final Context context;
    public final OrientationMonitor monitor;

    public RotationLockObserver(LifecycleOwner owner, Context context, final Function2<Object, Object, ?> callback) {
        this.context = context;
        this.monitor = new OrientationMonitor(context, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer rotation) {
                callback.invoke(isRotationLocked(), rotation);
                return Unit.INSTANCE;
            }
        });
        owner.getLifecycle().addObserver(this);
    }

    public boolean isRotationLocked() {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 1;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            if (monitor.canDetectOrientation()) {
                monitor.enable();
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            monitor.disable();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            monitor.disable();
            source.getLifecycle().removeObserver(this);
        }
    }
}
