/*
 * Declares the operations a recorder offers: status queries, reading bytes, device settings,
 * start, flush and release controls, a state getter, and a setter for each listener kind.
 */
package app.recorder;

import app.listener.CountListener;
import app.listener.DataListener;
import app.listener.DeviceListener;
import app.listener.ErrorListener;
import app.listener.FileListener;
import app.listener.FrameListener;
import app.listener.OutputListener;
import app.listener.ProgressListener;
import app.listener.SettingsListener;
import app.listener.StatusListener;
import app.listener.TimeoutListener;
import app.options.InputSource;
import app.options.RecordMode;
import app.options.SampleRate;
import app.state.RecorderState;

public interface RecorderApi {
    String getDeviceAddress();

    /**
     * BluetoothRecorder's version returns null when not enough bytes are ready, so callers must
     * handle null.
     */
    byte[] readData();

    boolean isRecording();

    boolean isConnected();

    void setInputSource(InputSource inputSource);

    void setChannel(int channel);

    void setSampleRate(SampleRate sampleRate);

    /**
     * BluetoothRecorder sends start and end unchanged in a SetVocalRemovalRequest.
     */
    void setRange(int start, int end);

    void setVolume(int level);

    void setRecordMode(RecordMode recordMode);

    /**
     * In BluetoothRecorder, sample rate and record mode set beforehand are sent by start, while
     * channel, range and volume go out at once.
     */
    void start();

    void flush();

    void release();

    RecorderState getState();

    void setDeviceListener(DeviceListener listener);

    void setSettingsListener(SettingsListener listener);

    void setStatusListener(StatusListener listener);

    void setTimeoutListener(TimeoutListener listener);

    void setProgressListener(ProgressListener listener);

    void setFileListener(FileListener listener);

    void setOutputListener(OutputListener listener);

    void setFrameListener(FrameListener listener);

    void setCountListener(CountListener listener);

    void setErrorListener(ErrorListener listener);

    void setDataListener(DataListener listener);
}
