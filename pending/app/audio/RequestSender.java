/*
 * A one-argument Kotlin function that passes the volume of its command to
 * DeviceListener.setMicVolume. The command must be a MicVolumeRequest, or the cast throws
 * ClassCastException.
 */
package app.audio;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

public final class RequestSender extends Lambda implements Function1<DeviceListener, Unit> {
    public final Command command;

    public RequestSender(Command command) {
        super(1);
        this.command = command;
    }

    @Override
    public Unit invoke(DeviceListener listener) {
        Intrinsics.checkNotNullParameter(listener, "it");
        listener.setMicVolume(((MicVolumeRequest) this.command).volume);
        return Unit.INSTANCE;
    }
}
