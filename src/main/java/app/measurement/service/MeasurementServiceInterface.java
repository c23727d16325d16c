/*
 * Declares the calls of a binder interface (it extends IInterface) whose arguments are Bundles,
 * strings, flags, a long time and Play services measurement types. Each method returns nothing, a
 * String, a byte array or a raw List. As an interface it holds no state and sets no order of
 * calls.
 */
package app.measurement.service;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzlk;
import com.google.android.gms.measurement.internal.zzq;

import java.util.List;

/** The measurement service's binder interface, as its proxy sends the calls. */
public interface MeasurementServiceInterface extends IInterface {
    void sendEventBundle(Bundle bundle, zzq appInfo);

    /**
     * The Lists here are raw, so callers must cast their elements; their type is not fixed by this
     * interface.
     */
    List getUserProperties(String appId, String origin, String name, boolean includeReserved);

    byte[] getEventBytes(zzau event, String appId);

    void setUserProperty(zzlk userProperty, zzq appInfo);

    void resetAnalyticsData(zzq appInfo);

    String getAppInstanceId(zzq appInfo);

    List getUserPropertiesFiltered(String origin, String name, boolean includeReserved, zzq appInfo);

    void initializeApp(zzq appInfo);

    List getConditionalUserProperties(String origin, String name, zzq appInfo);

    void logEvent(zzau event, zzq appInfo);

    List getConditionalUserPropertiesByOrigin(String appId, String origin, String name);

    void recordTimedEvent(long time, String name, String origin, String appId);

    void deleteAppData(zzq appInfo);

    void setConditionalUserProperty(zzac conditionalProperty, zzq appInfo);

    void updateAppInfo(zzq appInfo);
}
