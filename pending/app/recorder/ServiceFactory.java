/*
 * Builds a new BluetoothSource from SourceConfig.INSTANCE on each invoke; BluetoothRecorder passes
 * INSTANCE to LazyKt.lazy, so it runs once on the first getValue.
 */
package app.recorder;

import app.audio.BluetoothSource;
import app.audio.SourceConfig;

import cq.Lambda;
import kotlin.jvm.functions.Function0;

public final class ServiceFactory extends Lambda implements Function0 {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    @Override
    public Object invoke() {
        return new BluetoothSource(SourceConfig.INSTANCE);
    }

    public ServiceFactory() {
        super(0);
    }
}
