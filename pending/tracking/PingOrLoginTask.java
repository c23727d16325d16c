/*
 * Runnable whose kind chooses between a one-time install ping and finishing a custom tab login,
 * with the three object fields cast to different types for each kind. For kind 0, a shared
 * preferences file records, for each application id, the time the install event was first sent,
 * and later runs see the nonzero stamp and do nothing. For the other kind, the login handler is
 * called with the request and result bundle, then called again with the outcome.
 */
package tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.login.CustomTabLoginMethodHandler;
import com.facebook.login.LoginClient;

import app.crash.CrashShield;

import lists.Constants;

import sdk.AuthException;

// kind 0 sends the install event once per application id; any other kind completes a custom tab login
public final class PingOrLoginTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object request;
    public final Object applicationId;

    public PingOrLoginTask(Object owner, Object request, Object applicationId, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.request = request;
        this.applicationId = applicationId;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.owner;
                String prefsName = (String) this.request;
                String appId = (String) this.applicationId;
                if (!CrashShield.isTracked(EventFilter.class)) {
                    try {
                        // Mode 0 is Context.MODE_PRIVATE.
                        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
                        // For application id "123" the key is "123pingForOnDevice". A stored value
                        // of 0, or no value, means no ping has been recorded.
                        String key = appId + "pingForOnDevice";
                        if (sharedPreferences.getLong(key, 0) == 0) {
                            AppEventLogger appEventLogger = AppEventLogger.INSTANCE;
                            if (!CrashShield.isTracked(AppEventLogger.class)) {
                                try {
                                    appEventLogger.sendEvents(AppEventLogger.EventType.MOBILE_APP_INSTALL, appId, Constants.EMPTY);
                                } catch (Throwable t) {
                                    CrashShield.reportCrash(t, AppEventLogger.class);
                                }
                            }
                            // The timestamp is written even when the logger is marked by the
                            // shield or the send throws, so a failed send is not retried on later
                            // runs.
                            SharedPreferences.Editor edit = sharedPreferences.edit();
                            edit.putLong(key, System.currentTimeMillis());
                            edit.apply();
                            return;
                        }
                        return;
                    } catch (Throwable t) {
                        CrashShield.reportCrash(t, EventFilter.class);
                        return;
                    }
                } else {
                    return;
                }
            default:
                CustomTabLoginMethodHandler customTabLoginMethodHandler = (CustomTabLoginMethodHandler) this.owner;
                LoginClient.Request loginRequest = (LoginClient.Request) this.request;
                Bundle bundle = (Bundle) this.applicationId;
                try {
                    // Only AuthException is caught here; any other exception from m or r
                    // propagates out of run.
                    customTabLoginMethodHandler.m(loginRequest, bundle);
                    // r is called exactly once on each path: with the bundle and a null error when
                    // m returns, or with a null bundle and the caught exception when m throws.
                    customTabLoginMethodHandler.r(loginRequest, bundle, (AuthException) null);
                    return;
                } catch (AuthException e) {
                    customTabLoginMethodHandler.r(loginRequest, (Bundle) null, e);
                    return;
                }
        }
    }
}
