/*
 * A one-argument Kotlin function that passes the volume of a RecommendInfo command to
 * DeviceListener.setVolume. Any other Command subclass makes the cast throw ClassCastException.
 */
package app.audio;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

public final class VolumeSender extends Lambda implements Function1<DeviceListener, Unit> {
    public final Command command;

    public VolumeSender(Command command) {
        super(1);
        this.command = command;
    }

    @Override
    public Unit invoke(DeviceListener listener) {
        Intrinsics.checkNotNullParameter(listener, "it");
        listener.setVolume(((RecommendInfo) this.command).volume);
        return Unit.INSTANCE;
    }
}
