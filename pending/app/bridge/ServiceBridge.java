/*
 * Adapts the MeasurementService interface onto a MeasurementCore held in one final field. The
 * property reads, getTimeNow, getMaxUserProperties and logEvent call the core directly on the
 * caller's thread and return its answer. Every other method wraps the call in a task object and
 * posts it to the core's executor. The setters return at once without waiting. The string getters
 * hand their task a fresh Logger2, then block on its waitForString with a timeout argument and
 * return whatever that call gives back.
 */
package app.bridge;

import android.os.Bundle;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.measurement.ApiPaths;
import app.measurement.ClearConditionalPropertyTask;
import app.measurement.GetCurrentScreenClassTask;
import app.measurement.GetCurrentScreenNameTask;
import app.measurement.GetGmpAppIdTask;
import app.audio3.Logger2;
import app.measurement.MeasurementCore;
import app.measurement.Message2;
import app.measurement.SetUserPropertiesTask;
import app.measurement.SongFileUtil;
import app.measurement.service.MeasurementService;

public final class ServiceBridge implements MeasurementService {
    public final MeasurementCore service;

    @Override
    public final void setUserProperties(Bundle bundle) {
        MeasurementCore service = this.service;
        // Fails fast with NullPointerException before any task is built. The task then runs later
        // on service.executor, so the new properties may not yet be applied when this method
        // returns.
        Objects.requireNonNull(service);
        SetUserPropertiesTask task = new SetUserPropertiesTask(service, bundle);
        service.executor.execute(task);
    }

    @Override
    public final List getConditionalUserProperties(String origin, String name) {
        MeasurementCore service = this.service;
        // Runs synchronously in the core on the calling thread, unlike the queued methods, and
        // reads the field without an explicit null check.
        return service.getConditionalUserProperties(origin, name);
    }

    @Override
    public final long getTimeNow() {
        MeasurementCore service = this.service;
        return service.getTimeNow();
    }

    @Override
    public final Map getUserProperties(String origin, String name, boolean includeInternal) {
        MeasurementCore service = this.service;
        return service.getUserProperties(origin, name, includeInternal);
    }

    @Override
    public final String getAppInstanceId() {
        MeasurementCore service = this.service;
        Objects.requireNonNull(service);
        // Each call creates its own Logger2 as the channel between the queued task and this
        // waiting thread, so concurrent callers do not share a result.
        Logger2 logger = new Logger2();
        SongFileUtil task = new SongFileUtil(service, logger);
        service.executor.execute(task);
        // Waits with timeout argument 50, one tenth of the 500 used by the other string getters.
        return logger.waitForString(50L);
    }

    @Override
    public final int getMaxUserProperties(String origin) {
        MeasurementCore service = this.service;
        int maxUserProperties = service.getMaxUserProperties(origin);
        return maxUserProperties;
    }

    @Override
    public final void logEvent(String origin, String name, Bundle bundle) {
        MeasurementCore service = this.service;
        service.logEvent(origin, name, bundle);
    }

    @Override
    public final String getCurrentScreenName() {
        MeasurementCore service = this.service;
        Objects.requireNonNull(service);
        Logger2 logger = new Logger2();
        GetCurrentScreenNameTask task = new GetCurrentScreenNameTask(service, logger);
        service.executor.execute(task);
        return logger.waitForString(500L);
    }

    @Override
    public final String getCurrentScreenClass() {
        MeasurementCore service = this.service;
        Objects.requireNonNull(service);
        Logger2 logger = new Logger2();
        GetCurrentScreenClassTask task = new GetCurrentScreenClassTask(service, logger);
        service.executor.execute(task);
        return logger.waitForString(500L);
    }

    @Override
    public final String getGmpAppId() {
        MeasurementCore service = this.service;
        Objects.requireNonNull(service);
        Logger2 logger = new Logger2();
        GetGmpAppIdTask task = new GetGmpAppIdTask(service, logger);
        service.executor.execute(task);
        return logger.waitForString(500L);
    }

    @Override
    public final void setMinimumSessionDuration(String value) {
        MeasurementCore service = this.service;
        Objects.requireNonNull(service);

        // The raw string goes to the Message2 task; nothing here parses or validates it before it
        // reaches the executor.
        Message2 task = new Message2(service, value);
        service.executor.execute(task);
    }


    @Override
    public final void setConditionalUserProperty(String origin, String name, Bundle conditionalUserProperty) {
        MeasurementCore service = this.service;
        Objects.requireNonNull(service);
        ApiPaths task = new ApiPaths(service, origin, name, conditionalUserProperty);
        service.executor.execute(task);
    }


    @Override
    public final void clearConditionalUserProperty(String eventName) {
        MeasurementCore service = this.service;
        Objects.requireNonNull(service);
        ClearConditionalPropertyTask task = new ClearConditionalPropertyTask(service, eventName);
        service.executor.execute(task);

    }


    /**
     * The given core is stored as is; the explicit null checks in the queued methods catch a null
     * passed here.
     */
    public ServiceBridge(MeasurementCore measurementCore) {
        service = measurementCore;
    }
}
