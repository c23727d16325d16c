package app.audio3;

import app.event.BatteryEvent;
import app.event.DeviceStateEvent;
import app.event.EventListener;
import app.event.IntValueEvent;
import app.event.MicVolumeEvent;
import app.event.ReverberEvent;
import app.event.StringEvent;
import app.event.VocalRemovalEvent;
import recorder.RecorderHub;

/**
 * Forwards device events to {@link SwissUtil} as property changes.
 */
public final class EventDispatcher implements EventListener {

    /**
     * Each event type maps to one DeviceProperty change; any other event is only logged under
     * swissUtil's tag.
     */
    @Override
    public void onEvent(android.support.v4.media.b_2 event) {
        SwissUtil swissUtil = SwissUtil.INSTANCE;
        if (event instanceof DeviceStateEvent) {
            // DeviceName is notified twice: first with the event's name, then, after initSdk, with
            // RecorderHub's device id name, so listeners end on the second.
            if (swissUtil.isReady()) {
                SwissUtil.notifyPropertyChanged(swissUtil, DeviceProperty.ConnectState, ConnectionState.Connected);
                SwissUtil.notifyPropertyChanged(swissUtil, DeviceProperty.DeviceName, ((DeviceStateEvent) event).deviceName);
                swissUtil.initSdk();
                SwissUtil.notifyPropertyChanged(swissUtil, DeviceProperty.DeviceName, RecorderHub.getInstance().deviceId.getName());
            } else {
                // Only the state changes here; DeviceName keeps its last value.
                SwissUtil.notifyPropertyChanged(swissUtil, DeviceProperty.ConnectState, ConnectionState.Disconnected);
            }
        } else if (event instanceof StringEvent) {
            SwissUtil.notifyPropertyChanged(swissUtil, DeviceProperty.DevSn, ((StringEvent) event).value);
        } else if (event instanceof IntValueEvent) {
            SwissUtil.notifyPropertyChanged(swissUtil, DeviceProperty.Effect, ((IntValueEvent)event).value);
        } else if (event instanceof ReverberEvent) {
            SwissUtil.notifyPropertyChanged(swissUtil, DeviceProperty.Reverber, ((ReverberEvent)event).value);
        } else if (event instanceof BatteryEvent) {
            SwissUtil.notifyPropertyChanged(swissUtil, DeviceProperty.Battery, ((BatteryEvent)event).value);
        } else if (event instanceof MicVolumeEvent) {
            SwissUtil.notifyPropertyChanged(swissUtil, DeviceProperty.MicVolume, ((MicVolumeEvent)event).value);
        } else if (event instanceof VocalRemovalEvent) {
            SwissUtil.notifyPropertyChanged(swissUtil, DeviceProperty.VocalRemoval, ((VocalRemovalEvent)event).value);
        } else {
            Logger2.logDebug(swissUtil.tag, "SwissEvent " + event);
        }
    }
}
