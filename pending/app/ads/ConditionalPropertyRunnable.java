/*
 * Sets a conditional user property from a Bundle of its fields, run as a Runnable on whatever
 * executor receives it. Only non-zero types do work: the service and bundle are cast, validated,
 * turned into a user property plus three events, and the assembled property is passed to the
 * service client. A disabled host or a failed event build ends the run without setting anything.
 */
package app.ads;

import android.os.Bundle;

import app.common.Checks;
import app.measurement.service.MeasurementService;

import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzlk;

import java.util.Objects;

public final class ConditionalPropertyRunnable implements Runnable {

    public final int type;

    public final Object service;

    public final Object eventBundle;

    /**
     * The fields are untyped, so the casts in run decide the required types: with a non-zero type,
     * a service that is not a MeasurementService or a payload that is not a Bundle throws
     * ClassCastException.
     */
    public ConditionalPropertyRunnable(Object service, Object eventBundle, int type) {
        this.type = type;
        this.service = service;
        this.eventBundle = eventBundle;
    }

    @Override
    public final void run() {
        // Type 0 is a no-op, and every other value takes the property-setting path.
        switch (this.type) {
            case 0:
                return;
            default:
                MeasurementService service = (MeasurementService) this.service;
                Bundle eventBundle = (Bundle) this.eventBundle;
                // Both checks run before the bundle is read, so a call on the wrong thread or in
                // the wrong state fails before any field is touched.
                service.verifyThread();
                service.verifyState();
                Objects.requireNonNull(eventBundle, "null reference");
                String name = eventBundle.getString("name");
                String origin = eventBundle.getString("origin");
                // The name and origin must be non-empty and the value non-null, or the run throws.
                Checks.checkNotEmpty(name);
                Checks.checkNotEmpty(origin);
                Objects.requireNonNull(eventBundle.get("value"), "null reference");
                // A disabled host only logs, and the property is dropped rather than queued.
                if (!service.host.isEnabled()) {
                    service.host.getLogger().info.log("Conditional property not set since app measurement is disabled");
                } else {
                    zzlk userProperty = new zzlk(name, eventBundle.getLong("triggered_timestamp"), eventBundle.get("value"), origin);
                    zzau triggeredEvent;
                    zzau timedOutEvent;
                    zzau expiredEvent;
                    // If any of the three events cannot be built, the run returns silently and no
                    // property is set, even when the other events were valid.
                    try {
                        triggeredEvent = service.host.getUtils().createEvent(eventBundle.getString("app_id"), eventBundle.getString("triggered_event_name"), eventBundle.getBundle("triggered_event_params"), origin, 0L, true);
                        timedOutEvent = service.host.getUtils().createEvent(eventBundle.getString("app_id"), eventBundle.getString("timed_out_event_name"), eventBundle.getBundle("timed_out_event_params"), origin, 0L, true);
                        expiredEvent = service.host.getUtils().createEvent(eventBundle.getString("app_id"), eventBundle.getString("expired_event_name"), eventBundle.getBundle("expired_event_params"), origin, 0L, true);
                    } catch (IllegalArgumentException ignored) {
                        return;
                    }
                    // The user property is the one built above from triggered_timestamp, and
                    // creation_timestamp, trigger_timeout and time_to_live are read straight from
                    // the bundle, with getLong giving 0 for a missing key.
                    zzac conditionalProperty = new zzac(eventBundle.getString("app_id"), origin, userProperty, eventBundle.getLong("creation_timestamp"), false, eventBundle.getString("trigger_event_name"), timedOutEvent, eventBundle.getLong("trigger_timeout"), triggeredEvent, eventBundle.getLong("time_to_live"), expiredEvent);
                    service.host.getServiceClient().setConditionalProperty(conditionalProperty);
                }
        }
    }
}
