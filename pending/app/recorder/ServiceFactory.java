package app.recorder;

import app.audio.BluetoothSource;
import app.audio.SourceConfig;

import cq.Lambda;

public final class ServiceFactory extends Lambda implements bq.a_2 {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    @Override
    public Object invoke() {
        return new BluetoothSource(SourceConfig.INSTANCE);
    }

    public ServiceFactory() {
        super(0);
    }
}
