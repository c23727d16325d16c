/*
 * Runnable that holds two untyped objects and a kind, and casts them on run to either an
 * application id with an event or a handler with an intent. The kind chosen at construction
 * decides which casts apply, so payloads of the wrong type fail with a ClassCastException only
 * when the task runs.
 */
package tracking;

import android.content.Intent;

import app.crash.CrashShield;
import app.util3.ListUtil;

import java.util.List;

import handlers.IntentHandler;

import events.AppEvent;

// kind 0 sends a custom app event; any other kind forwards an intent to its handler
public final class EventTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object data;

    public EventTask(Object payload, Object data, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.data = data;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                String applicationId = (String) this.payload;
                AppEvent appEvent = (AppEvent) this.data;
                // If the filter or the logger is marked by the crash shield, the event is dropped
                // without error, and send failures are reported to the shield instead of being
                // thrown.
                if (!CrashShield.isTracked(EventFilter.class)) {
                    try {
                        AppEventLogger appEventLogger = AppEventLogger.INSTANCE;
                        // Wraps the single event in a list because sendEvents receives a list of
                        // events.
                        List events = ListUtil.singletonListOf(appEvent);
                        if (!CrashShield.isTracked(AppEventLogger.class)) {
                            try {
                                appEventLogger.sendEvents(AppEventLogger.EventType.CUSTOM_APP_EVENTS, applicationId, events);
                                return;
                            } catch (Throwable t) {
                                CrashShield.reportCrash(t, AppEventLogger.class);
                                return;
                            }
                        } else {
                            return;
                        }
                    } catch (Throwable t) {
                        CrashShield.reportCrash(t, EventFilter.class);
                        return;
                    }
                } else {
                    return;
                }
            default:
                ((IntentHandler) this.payload).handle((Intent) this.data);
                return;
        }
    }
}
