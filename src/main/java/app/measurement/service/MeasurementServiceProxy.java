/*
 * Client side of the IMeasurementService Binder interface. Each method fills a data Parcel from
 * obtainData, in the exact order MeasurementServiceStub reads it, and sends it under the code that
 * the stub switches on. Methods without a result use transact. Methods with one use
 * transactAndRead, read the reply and then recycle it. A change to the write order or a code on
 * one side makes the other side read the wrong fields.
 */
package app.measurement.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzlk;
import com.google.android.gms.measurement.internal.zzq;

import java.util.ArrayList;
import java.util.List;

import app.ads.BaseBinderProxy;
import app.ads.ParcelHelper;

public final class MeasurementServiceProxy extends BaseBinderProxy implements MeasurementServiceInterface {
    public MeasurementServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService", 1);
    }

    @Override
    public final void sendEventBundle(Bundle bundle, zzq appInfo) {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, bundle);
        ParcelHelper.writeParcelable(data, appInfo);
        // Code 19 reaches the stub's Bundle case, which queues a DeviceState task and replies
        // before it runs.
        transact(19, data);
    }

    @Override
    public final List getUserProperties(String str, String str2, String str3, boolean z) {
        Parcel data = obtainData();
        // The first argument is not transmitted.
        data.writeString(null);
        data.writeString(str2);
        data.writeString(str3);
        ClassLoader classLoader = ParcelHelper.CLASS_LOADER;
        // A boolean travels as 1 or 0; the stub reads any nonzero value as true.
        data.writeInt(z ? 1 : 0);
        Parcel reply = transactAndRead(15, data);
        // Results come back through the zzlk creator; the list is null if the service wrote a null
        // list after a failed lookup.
        ArrayList createTypedArrayList = reply.createTypedArrayList(zzlk.CREATOR);
        // The reply is recycled only after the result has been pulled out of it; reading after
        // recycle would be invalid.
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final byte[] getEventBytes(zzau event, String str) {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, event);
        data.writeString(str);
        // Code 9 replies with a byte array after the status header.
        Parcel reply = transactAndRead(9, data);
        byte[] createByteArray = reply.createByteArray();
        reply.recycle();
        return createByteArray;
    }

    @Override
    public final void setUserProperty(zzlk userProperty, zzq appInfo) {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, userProperty);
        ParcelHelper.writeParcelable(data, appInfo);
        // Code 2 queues work in the stub, so this returns before the property is applied.
        transact(2, data);
    }

    @Override
    public final void resetAnalyticsData(zzq appInfo) {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, appInfo);
        // Code 20 goes straight to the service's resetAnalyticsData.
        transact(20, data);
    }

    @Override
    public final String getAppInstanceId(zzq appInfo) {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, appInfo);
        Parcel reply = transactAndRead(11, data);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final List getUserPropertiesFiltered(String str, String str2, boolean z, zzq appInfo) {
        Parcel data = obtainData();
        data.writeString(str);
        data.writeString(str2);
        ClassLoader classLoader = ParcelHelper.CLASS_LOADER;
        data.writeInt(z ? 1 : 0);
        // The app info goes last, after the flag, matching the read order of stub case 14.
        ParcelHelper.writeParcelable(data, appInfo);
        Parcel reply = transactAndRead(14, data);
        ArrayList createTypedArrayList = reply.createTypedArrayList(zzlk.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void initializeApp(zzq appInfo) {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, appInfo);
        // Code 4 is checked through verifyAppMetadata and then queued as AppInitTask.
        transact(4, data);
    }

    @Override
    public final List getConditionalUserProperties(String str, String str2, zzq appInfo) {
        Parcel data = obtainData();
        data.writeString(str);
        data.writeString(str2);
        ParcelHelper.writeParcelable(data, appInfo);
        Parcel reply = transactAndRead(16, data);
        // Conditional properties come back as zzac, not zzlk.
        ArrayList createTypedArrayList = reply.createTypedArrayList(zzac.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void logEvent(zzau event, zzq appInfo) {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, event);
        ParcelHelper.writeParcelable(data, appInfo);
        // Code 1 queues LogEventTask after the stub verifies the app info.
        transact(1, data);
    }

    @Override
    public final List getConditionalUserPropertiesByOrigin(String str, String str2, String str3) {
        Parcel data = obtainData();
        // The first argument is not transmitted.
        data.writeString(null);
        data.writeString(str2);
        data.writeString(str3);
        Parcel reply = transactAndRead(17, data);
        ArrayList createTypedArrayList = reply.createTypedArrayList(zzac.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void recordTimedEvent(long j, String str, String str2, String str3) {
        Parcel data = obtainData();
        // The long goes first, then three strings, matching stub case 10.
        data.writeLong(j);
        data.writeString(str);
        data.writeString(str2);
        data.writeString(str3);
        transact(10, data);
    }

    @Override
    public final void deleteAppData(zzq appInfo) {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, appInfo);
        // For code 18 the stub checks only that the app id is non-empty before it queues
        // ResetDataTask.
        transact(18, data);
    }

    @Override
    public final void setConditionalUserProperty(zzac conditionalProperty, zzq appInfo) {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, conditionalProperty);
        ParcelHelper.writeParcelable(data, appInfo);
        // The conditional property goes before the app info, matching stub case 12.
        transact(12, data);
    }

    @Override
    public final void updateAppInfo(zzq appInfo) {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, appInfo);
        // Code 6 queues SetAppInfoTask after the stub verifies the app info.
        transact(6, data);
    }
}
