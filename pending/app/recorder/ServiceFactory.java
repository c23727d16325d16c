package app.recorder;

import app.audio.BluetoothSource;
import app.audio.SourceConfig;

import cq.m_2;

public final class ServiceFactory extends m_2 implements bq.a_2 {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    @Override
    public Object invoke() {
        return new BluetoothSource(SourceConfig.INSTANCE);
    }

    public ServiceFactory() {
        super(0);
    }
}
