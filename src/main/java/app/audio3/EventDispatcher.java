/*
 * Picks SwissUtil property notifications by the event's runtime type, and only logs types it does
 * not know. Only a device-state event does more than notify. When SwissUtil is ready, it publishes
 * Connected and the event's device name, initialises the SDK, then publishes the name held by
 * RecorderHub. Listeners therefore receive that second name last.
 */
package app.audio3;

import app.event.BatteryEvent;
import app.event.DeviceStateEvent;
import app.event.EventListener;
import app.event.IntValueEvent;
import app.event.MicVolumeEvent;
import app.event.ReverberEvent;
import app.event.StringEvent;
import app.event.VocalRemovalEvent;
import sdkcore.RecorderHub;

/**
 * Forwards device events to {@link SwissUtil} as property changes.
 */
public final class EventDispatcher implements EventListener {

    @Override
    public void onEvent(android.support.v4.media.Event event) {
        SwissUtil swissUtil = SwissUtil.INSTANCE;
        if (event instanceof DeviceStateEvent) {
            // When SwissUtil is not ready, only Disconnected is published and the SDK is not
            // initialised.
            if (swissUtil.isReady()) {
                swissUtil.notifyPropertyChanged(DeviceProperty.ConnectState, ConnectionState.Connected);
                swissUtil.notifyPropertyChanged(DeviceProperty.DeviceName, ((DeviceStateEvent) event).deviceName);
                // The second name is read from RecorderHub after initSdk, so the initialisation
                // runs between the two name updates.
                swissUtil.initSdk();
                swissUtil.notifyPropertyChanged(DeviceProperty.DeviceName, RecorderHub.getInstance().deviceId.getName());
            } else {
                swissUtil.notifyPropertyChanged(DeviceProperty.ConnectState, ConnectionState.Disconnected);
            }
        } else if (event instanceof StringEvent) {
            swissUtil.notifyPropertyChanged(DeviceProperty.DevSn, ((StringEvent) event).value);
        } else if (event instanceof IntValueEvent) {
            swissUtil.notifyPropertyChanged(DeviceProperty.Effect, ((IntValueEvent)event).value);
        } else if (event instanceof ReverberEvent) {
            swissUtil.notifyPropertyChanged(DeviceProperty.Reverber, ((ReverberEvent)event).value);
        } else if (event instanceof BatteryEvent) {
            swissUtil.notifyPropertyChanged(DeviceProperty.Battery, ((BatteryEvent)event).value);
        } else if (event instanceof MicVolumeEvent) {
            swissUtil.notifyPropertyChanged(DeviceProperty.MicVolume, ((MicVolumeEvent)event).value);
        } else if (event instanceof VocalRemovalEvent) {
            swissUtil.notifyPropertyChanged(DeviceProperty.VocalRemoval, ((VocalRemovalEvent)event).value);
        } else {
            // Any other event type is logged by its string form and changes no property.
            Logger2.logDebug(swissUtil.className, "SwissEvent " + event);
        }
    }
}
