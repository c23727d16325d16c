/*
 * Runs on the measurement scheduler and checks that the service is initialized and its platform
 * component is present before looking up appId; MeasurementServiceStub case 7 waits on the result
 * as a list.
 */
package app.measurement.service;

import java.util.concurrent.Callable;

/**
 * Task that retrieves user properties for a given app.
 */
public final class UserPropertiesTask implements Callable {
    public final MeasurementServiceImpl service;
    public final String appId;

    public UserPropertiesTask(MeasurementServiceImpl impl, String str) {
        this.service = impl;
        this.appId = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        this.service.deviceId.checkInitialized();
        SignInMode platform = this.service.deviceId.platform;
        AppMeasurementContext.checkComponent(platform);
        return platform.lookup(this.appId);
    }
}
