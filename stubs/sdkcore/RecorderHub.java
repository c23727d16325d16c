package sdkcore;

import captureoptions.RecordMode;
import captureoptions.SampleRate;
import effect.EffectType;

/**
 * Stands in for the hub of the wireless karaoke microphone's SDK (the vendor SDK is not published;
 * the app calls it through SwissUtil, SwissSdkHelper and RecordEngine): a plain device stand-in
 * for a phone with no such microphone. The SDK is never enabled or connected, the recorder reads
 * nothing, settings go nowhere and no listener is ever called.
 */
public final class RecorderHub {
    public static final RecorderHub instance = new RecorderHub();

    public final Recorder recorder = new Recorder();
    public final Controller controller = new Controller();
    public final Sdk sdk = new Sdk();
    public final DeviceId deviceId = new DeviceId();

    private RecorderHub() {
    }

    public static RecorderHub getInstance() {
        return instance;
    }

    /** The microphone's audio capture. */
    public static final class Recorder {
        public void setSampleRate(SampleRate sampleRate) {
        }

        public void setRecordMode(RecordMode mode) {
        }

        public void start() {
        }

        public void stop() {
        }

        /** The next captured frame; none without a microphone. */
        public byte[] readFrame() {
            return null;
        }
    }

    /** The microphone's effect settings. */
    public static final class Controller {
        public void initialize() {
        }

        public String getDeviceAddress() {
            return null;
        }

        public void setReverb(int value) {
        }

        public void setEffect(EffectType type) {
        }

        public void setVocalRemoval(int channelStrategy, int value) {
        }
    }

    /** The connection and the device's notifications. */
    public static final class Sdk {
        public boolean isEnabled() {
            return false;
        }

        public boolean isConnected() {
            return false;
        }

        public String getDevice() {
            return null;
        }

        public void setMicVolume(int volume) {
        }

        public void setVocalRemovalListener(sdklisteners.VocalRemovalListener listener) {
        }

        public void setMicVolumeListener(sdklisteners.MicVolumeListener listener) {
        }

        public void setDeviceStateListener(sdklisteners.DeviceStateListener listener) {
        }

        public void setReverbListener(sdklisteners.ReverbListener listener) {
        }

        public void setBatteryListener(sdklisteners.BatteryListener listener) {
        }

        public void setEchoListener(sdklisteners.EchoListener listener) {
        }

        public void setMusicVolumeListener(sdklisteners.MusicVolumeListener listener) {
        }

        public void setEqualizerListener(sdklisteners.EqualizerListener listener) {
        }

        public void setMonitorListener(sdklisteners.MonitorListener listener) {
        }

        public void setKeyEventListener(sdklisteners.KeyEventListener listener) {
        }

        public void setSoundEffectListener(sdklisteners.SoundEffectListener listener) {
        }
    }

    /** The connected device's name; none without a microphone. */
    public static final class DeviceId {
        public String getName() {
            return null;
        }
    }
}
