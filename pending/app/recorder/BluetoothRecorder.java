/*
 * Drives one Bluetooth Device for recording. Connection callbacks create, swap or drop the Device
 * held in connection. Settings either go to it at once as requests or wait in its pendingCount and
 * retryCount fields until start() sends them. start() replaces the frame decoder and its
 * SharedAudioStream, readData() waits under that stream's lock for enough bytes, and device events
 * are handed on to optional listeners.
 */
package app.recorder;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import app.audio.ConnectDevice;
import app.audio.Device;
import app.audio.DeviceCallback;
import app.audio.FrameDecoder;
import app.audio.InitRequest;
import app.audio.ModeRequest;
import app.audio.QueryRequest;
import app.audio.RecordRequest;
import app.audio.Resampler;
import app.audio.SetChannelRequest;
import app.audio.SetSampleRateRequest;
import app.audio.SetVocalRemovalRequest;
import app.audio.SetVolumeRequest;
import app.audio.SharedAudioStream;
import app.audio.Sink;
import app.audio.SinkSource;

import app.listener.CountListener;
import app.listener.DataListener;
import app.listener.DeviceListener;
import app.listener.ErrorListener;
import app.listener.StatusListener;

import app.options.RecordMode;
import app.options.SampleRate;

import kotlin.jvm.internal.Intrinsics;

import kh.o_2;

import kotlinx.coroutines.Dispatchers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class BluetoothRecorder extends ShareHelper implements Sink, DeviceCallback {
    /**
     * Holds at most one Device; each disconnect path below also sets it to null, and the settings
     * methods do nothing while it is null.
     */
    public Device connection;
    public final Lazy lazyHelper = LazyKt.lazy(ServiceFactory.INSTANCE);

    /**
     * Listeners are optional and replaced by their setters; a null one makes the matching callback
     * below a no-op.
     */
    public DeviceListener deviceListener;
    public ErrorListener errorListener;
    public DataListener dataListener;
    public CountListener countListener;
    public StatusListener statusListener;

    @Override
    public void onNext(Object result1, Object[] params) {
        BluetoothDevice device = (BluetoothDevice) result1;
        BluetoothAdapter adapter = (BluetoothAdapter) (params[0]);
        boolean status = (boolean) (params[1]);
        Device current = connection;
        // A true status with a device switches to it, doing nothing if it is already connected; a
        // false status or a null device drops the current connection.
        if (status && device != null) {
            if (current == null) {
                connect(adapter, device);
            } else {
                if (Intrinsics.areEqual(device, current.bluetoothDevice)) {
                    return;
                }

                // The old Device is disconnected before connect runs, so only the new one is held
                // afterwards.
                Device previous = this.connection;
                if (previous != null) {
                    previous.disconnect();
                    this.connection = null;
                }
                connect(adapter, device);
            }
        } else if (current != null) {
            current.disconnect();
            this.connection = null;
        }
    }

    public final void connect(BluetoothAdapter adapter, BluetoothDevice it) {
        Device device = new Device(adapter, it);
        // The recorder joins the device's callbacks before the connect job is created, so it can
        // receive reports from the start.
        device.callbacks.getItems().add(this);
        device.job = k0.d_2.l(c0.c_2.e(Dispatchers.getIO()), null, null, new ConnectDevice(device, null), 3, null);
        // connect does not disconnect an existing Device; each caller here first checks for or
        // clears connection.
        connection = device;
    }

    @Override
    public void onComplete() {
        Device current = this.connection;
        if (current != null) {
            current.disconnect();
            this.connection = null;
        }
    }

    @Override
    public void onError(Object result, Object[] params) {

        BluetoothDevice device = (BluetoothDevice) result;

        // The device must not be null; params follow the same layout as in onNext, adapter first
        // and status flag second.
        Intrinsics.checkNotNullParameter(device, "result");

        BluetoothAdapter adapter = (BluetoothAdapter) params[0];

        boolean status = (boolean) params[1];

        // With no connection a true status connects. Unlike onNext, a true status while connected
        // changes nothing, and a false status drops the Device only if it is the one reported.
        if (!(connection instanceof Device) && status) {
            connect(adapter, device);
        } else {

            if (!status && connection != null && Intrinsics.areEqual(device, connection.bluetoothDevice)) {
                Device previous = this.connection;
                if (previous != null) {
                    previous.disconnect();
                }
                this.connection = null;
            }

        }
    }

    @Override
    public String getDeviceAddress() {
        String string;
        Device current = this.connection;
        // Never returns null: with no connection the fixed all-FF address is given.
        if (current == null) {
            string = "FF:FF:FF:FF:FF:FF";
        } else {
            String address = current.bluetoothDevice.getAddress();
            Intrinsics.checkNotNullExpressionValue(address, "device.address");
            string = address;
        }
        return string;
    }

    @Override
    public void setChannel(int channel) {
        Device current = this.connection;
        if (current != null) {
            // Sent at once with 0 as the first argument; with no connection the value is dropped,
            // not kept for later.
            current.send(new SetChannelRequest(0, channel));
        }
    }

    @Override
    public void setRecordMode(RecordMode request) {
        int mode;
        // Switching on a null request throws NullPointerException; an unmatched constant throws
        // o_2 before connection is read.
        switch (request) {
            case RECORD_MODE_0:
                mode = 0;
                break;

            case RECORD_MODE_1:
                mode = 1;
                break;

            case RECORD_MODE_2:
                mode = 2;
                break;

            case RECORD_MODE_3:
                mode = 3;
                break;

            case RECORD_MODE_4:
                mode = 4;
                break;

            default:
                throw new o_2();
        }

        Device current = this.connection;
        if (current != null) {
            // Only stored: start() and flush() place pendingCount in their RecordRequest, so a
            // mode set with no device connected is lost.
            current.pendingCount = mode;
        }
    }

    @Override
    public void setRange(int start, int end) {
        Device current = this.connection;
        if (current != null) {
            current.send(new SetVocalRemovalRequest(start, end));
        }

    }

    @Override
    public boolean isConnected() {
        return connection != null;

    }

    @Override
    public void setVolume(int level) {
        Device current = this.connection;
        if (current != null) {
            current.send(new SetVolumeRequest(level));
        }

    }

    @Override
    public boolean isRecording() {
        // Same test as isConnected, so a held Device counts as recording whether or not start()
        // has run.
        return connection != null;
    }

    @Override
    public void setSampleRate(SampleRate spec) {
        int index;
        if (spec == null) {
            // Null becomes -1, which the second mapping below turns into 0, the same as 44K.
            index = -1;
        } else {
            switch (spec) {
                case SAMPLE_RATE_44K:
                    index = 1;
                    break;

                case SAMPLE_RATE_48K:
                    index = 2;
                    break;

                case SAMPLE_RATE_32K:
                    index = 3;
                    break;

                case SAMPLE_RATE_16K:
                    index = 4;
                    break;

                default:
                    index = 0;
                    break;
            }
        }
        int i2;
        // Second mapping to the device code: 48K gives 3, 32K gives 2, 16K gives 1, anything else
        // 0. Example: SAMPLE_RATE_32K becomes index 3, then code 2.
        if (index != 2) {
            if (index != 3) {
                if (index == 4) {
                    i2 = 1;
                } else {
                    i2 = 0;

                }
            } else {
                i2 = 2;
            }
        } else {
            i2 = 3;
        }
        Device current = this.connection;
        if (current != null) {
            // Kept in retryCount until start() sends it as the first argument of
            // SetSampleRateRequest.
            current.retryCount = i2;
        }
    }

    @Override
    public void start() {
        Device current = this.connection;
        if (current != null) {

            FrameDecoder decoder = current.frameDecoder;

            // The old stream gets running set and notEmpty signalled under its lock, so a readData
            // call waiting on it leaves its loop and returns null.
            if (decoder != null) {

                SharedAudioStream stream = decoder.stream;

                if (stream != null) {
                    Lock lock = stream.lock;
                    lock.lock();
                    try {
                        stream.running = true;
                        try {
                            stream.notEmpty.signalAll();
                        } catch (Throwable th) {
                            kotlin.ResultKt.createFailure(th);
                        }
                    } finally {
                        lock.unlock();
                    }
                }

                decoder.stream = null;
            }

            // Every start builds a fresh Resampler and SharedAudioStream, so bytes buffered before
            // the restart are not read again.
            current.frameDecoder = new Resampler();

            current.frameDecoder.stream = new SharedAudioStream();

            // One send carries the whole sequence in this order: init, mode, query, sample rate
            // from retryCount, then record with 1 and pendingCount.
            current.send(new InitRequest(), new ModeRequest(0, 1), new QueryRequest(), new SetSampleRateRequest(current.retryCount, 1), new RecordRequest(1, current.pendingCount));

        }

    }

    @Override
    public void onStatus(String address, boolean status) {
        // A false status disconnects and clears connection before the listener hears it; a true
        // status is only passed on.
        if (!status) {
            Device current = this.connection;
            if (current != null) {
                current.disconnect();
            }
            this.connection = null;
        }

        StatusListener listener = this.statusListener;
        if (listener != null) {
            listener.onStatusChanged(address, status);
        }
    }

    @Override
    public void setDeviceListener(DeviceListener listener) {
        this.deviceListener = listener;

    }

    @Override
    public void setDataListener(DataListener listener) {
        this.dataListener = listener;

    }

    /**
     * Adds this object as a callback on the SinkSource from lazyHelper, then starts that source,
     * so the callback is in place first.
     */
    @Override
    public void release() {
        ((SinkSource) this.lazyHelper.getValue()).addCallback(this);
        ((SinkSource) this.lazyHelper.getValue()).start();
    }

    @Override
    public void flush() {
        Device current = this.connection;
        if (current != null) {
            // Same RecordRequest as in start() but with 2 as the first argument, reusing the
            // stored pendingCount.
            current.send(new RecordRequest(2, current.pendingCount));
        }

    }

    @Override
    public void setErrorListener(ErrorListener singleErrorListener) {
        this.errorListener = singleErrorListener;

    }

    @Override
    public void setCountListener(CountListener listener) {
        this.countListener = listener;
    }

    @Override
    public void setStatusListener(StatusListener listener) {
        this.statusListener = listener;
    }

    @Override
    public byte[] readData() {
        Device current = this.connection;
        // Stays null when there is no device, decoder or stream, or when waiting ends without
        // enough bytes.
        byte[] data = null;

        if (current != null) {
            FrameDecoder decoder = current.frameDecoder;

            if (decoder != null) {
                SharedAudioStream sharedAudioStream = decoder.stream;

                if (sharedAudioStream != null) {
                    Lock lock = sharedAudioStream.lock;
                    lock.lock();
                    try {
                        while (true) {
                            // wait until enough data is buffered, the stream is closed or a wait times out
                            if (!sharedAudioStream.running && sharedAudioStream.buffer.available() < sharedAudioStream.peekBuffer.length) {
                                Object result;
                                try {
                                    // Each wait lasts up to 2000 ms; a true result re-runs the
                                    // checks, while a timeout, a pp.k_2.a_2 result or an exception
                                    // falls through to a single read attempt.
                                    result = sharedAudioStream.notEmpty.await(2000L, TimeUnit.MILLISECONDS);
                                } catch (Throwable th) {
                                    result = kotlin.ResultKt.createFailure(th);
                                }
                                if (result instanceof pp.k_2.a_2) {
                                    result = null;
                                }
                                Boolean available = (Boolean) result;
                                if (available != null && available) {
                                    continue;
                                }
                            }

                            // Reads only while running is false and at least peekBuffer.length
                            // bytes wait; with a 512-byte peek buffer, 300 bytes available gives
                            // null and 600 gives a read.
                            if (!sharedAudioStream.running && sharedAudioStream.buffer.available() >= sharedAudioStream.peekBuffer.length) {
                                data = sharedAudioStream.read(sharedAudioStream.buffer);
                            }
                            break;
                        }
                    } finally {
                        lock.unlock();
                    }
                }
            }
        }

        return data;
    }

    @Override
    public void onCount(int index) {
        // This and the callbacks after it pass values straight to the listener set for them and
        // drop them when that listener is null.
        CountListener listener = this.countListener;

        if (listener != null) {
            listener.onCount(index);
        }
    }

    @Override
    public void onErrorCode(int code) {
        ErrorListener singleErrorListener = this.errorListener;

        if (singleErrorListener != null) {
            singleErrorListener.onError(code);
        }
    }

    @Override
    public void onData(int total, int current) {
        DataListener dataListener = this.dataListener;
        if (dataListener != null) {
            dataListener.onData(total, current);
        }
    }

    @Override
    public void onDeviceState(int state) {
        DeviceListener listener = this.deviceListener;
        if (listener != null) {
            listener.onDeviceState(state);
        }
    }
}
