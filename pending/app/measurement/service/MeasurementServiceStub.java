/*
 * Server side of the IMeasurementService Binder interface. dispatchTransaction reads each call's
 * arguments from the request Parcel in the same order MeasurementServiceProxy writes them, then
 * acts on this object cast to MeasurementServiceImpl. Write-style calls check their input on the
 * binder thread and pass the work to runOnExecutor as a task, so they reply before that task runs.
 * Query calls compute a result right away and write it after writeNoException. Case 7 blocks the
 * binder thread on a Future from the scheduler.
 */
package app.measurement.service;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzlk;
import com.google.android.gms.measurement.internal.zzq;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import app.ads.SetAppInfoTask;
import app.ads.ResetDataTask;
import binder.BinderStub;
import app.ads.ParcelHelper;
import common.Preconditions;
import tasks.LogEventTask;
import tasks.ConditionalTask;

/**
 * Every handled case casts this to MeasurementServiceImpl, so a subclass of any other type throws
 * ClassCastException on its first handled transaction.
 */
public abstract class MeasurementServiceStub extends BinderStub implements MeasurementServiceInterface {
    public MeasurementServiceStub() {
        // MeasurementServiceProxy passes the same descriptor string; keep the two equal if either
        // changes.
        super("com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override // BinderStub
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        // These locals are declared above the switch because all cases share one scope; list2
        // holds zzlk results in case 14 and zzac results in case 16.
        MeasurementServiceImpl measurementServiceImpl5;
        MeasurementServiceImpl measurementServiceImpl6;
        List list2;
        List list3;
        List list4;
        switch (i) {
            case 1:
                // The event comes first and appInfo second, the order in which
                // MeasurementServiceProxy.logEvent writes them.
                zzau event = (zzau) ParcelHelper.readParcelable(parcel, zzau.CREATOR);
                zzq appInfo = (zzq) ParcelHelper.readParcelable(parcel, zzq.CREATOR);
                // Called only after every argument has been read and before any work starts; each
                // case keeps this order.
                ParcelHelper.checkNoDataAvail(parcel);
                measurementServiceImpl5 = (MeasurementServiceImpl) this;
                Objects.requireNonNull(event, "null reference");
                // Metadata is checked before queuing, so bad app info fails on this thread instead
                // of inside the task.
                measurementServiceImpl5.verifyAppMetadata(appInfo);
                // The reply below is written without waiting for the task, so the caller learns
                // nothing of its outcome.
                measurementServiceImpl5.runOnExecutor(new LogEventTask(measurementServiceImpl5, event, appInfo, 1));
                parcel2.writeNoException();
                return true;
            case 2:
                zzlk userProperty = (zzlk) ParcelHelper.readParcelable(parcel, zzlk.CREATOR);
                zzq appInfo2 = (zzq) ParcelHelper.readParcelable(parcel, zzq.CREATOR);
                ParcelHelper.checkNoDataAvail(parcel);
                measurementServiceImpl5 = (MeasurementServiceImpl) this;
                Objects.requireNonNull(userProperty, "null reference");
                measurementServiceImpl5.verifyAppMetadata(appInfo2);
                measurementServiceImpl5.runOnExecutor(new ChatResources(measurementServiceImpl5, userProperty, appInfo2));
                parcel2.writeNoException();
                return true;
            case 4:
                zzq appInfo3 = (zzq) ParcelHelper.readParcelable(parcel, zzq.CREATOR);
                ParcelHelper.checkNoDataAvail(parcel);
                measurementServiceImpl5 = (MeasurementServiceImpl) this;
                measurementServiceImpl5.verifyAppMetadata(appInfo3);
                // Apart from verifyAppMetadata, case 4 does no null check of its own.
                measurementServiceImpl5.runOnExecutor(new AppInitTask(measurementServiceImpl5, appInfo3));
                parcel2.writeNoException();
                return true;
            case 5:
                zzau event2 = (zzau) ParcelHelper.readParcelable(parcel, zzau.CREATOR);
                String readString = parcel.readString();
                // The second string is read and ignored.
                parcel.readString();
                ParcelHelper.checkNoDataAvail(parcel);
                measurementServiceImpl5 = (MeasurementServiceImpl) this;
                Objects.requireNonNull(event2, "null reference");
                // No zzq is sent in case 5, so the app id string is only checked for emptiness and
                // marked with setAppIdAllowed(true) before the task is queued.
                Preconditions.checkNotEmpty(readString);
                measurementServiceImpl5.setAppIdAllowed(readString, true);
                measurementServiceImpl5.runOnExecutor(new EventNameTask(measurementServiceImpl5, event2, readString));
                parcel2.writeNoException();
                return true;
            case 6:
                zzq appInfo4 = (zzq) ParcelHelper.readParcelable(parcel, zzq.CREATOR);
                ParcelHelper.checkNoDataAvail(parcel);
                measurementServiceImpl5 = (MeasurementServiceImpl) this;
                measurementServiceImpl5.verifyAppMetadata(appInfo4);
                measurementServiceImpl5.runOnExecutor(new SetAppInfoTask(measurementServiceImpl5, appInfo4, 1));
                parcel2.writeNoException();
                return true;
            case 7:
                zzq appInfo5 = (zzq) ParcelHelper.readParcelable(parcel, zzq.CREATOR);
                // Any nonzero int reads as true; this flag decides below whether reserved-name
                // properties stay in the reply.
                boolean z = parcel.readInt() != 0;
                ParcelHelper.checkNoDataAvail(parcel);
                measurementServiceImpl5 = (MeasurementServiceImpl) this;
                measurementServiceImpl5.verifyAppMetadata(appInfo5);
                // The app id is taken from c0 of the verified app info and must be non-null.
                String str = appInfo5.c0;
                Objects.requireNonNull(str, "null reference");
                // The lookup runs on the scheduler, but get() below waits for it, so this binder
                // call returns only after the task finishes.
                Future future = measurementServiceImpl5.deviceId.getScheduler().submit(new UserPropertiesTask(measurementServiceImpl5, str));
                ArrayList<zzlk> arrayList = null;
                try {
                    List<NativeAdImageProxy> list5 = (List) ((FutureTask) future).get();
                    // The list is sized for the full input but may end up shorter after filtering.
                    ArrayList arrayList2 = new ArrayList(list5.size());
                    for (NativeAdImageProxy nativeAdImageProxy : list5) {
                        // With z true every property is kept; with z false, names for which
                        // isReservedName is true are dropped, so three properties with one
                        // reserved name give two entries.
                        if (z || !NativeAdImageWrapper.isReservedName(nativeAdImageProxy.name)) {
                            arrayList2.add(new zzlk(nativeAdImageProxy));
                        }
                    }
                    list4 = arrayList2;
                } catch (InterruptedException | ExecutionException e) {
                    // The app id goes through Logger2.sanitize before it is logged.
                    measurementServiceImpl5.deviceId.getLogger().errorLog.log("Failed to get user properties. appId", Logger2.sanitize(appInfo5.c0), e);
                    // arrayList is null here, so writeTypedList writes a null list marker and the
                    // proxy's createTypedArrayList returns null.
                    list4 = arrayList;
                }
                // writeNoException must come before the payload so that the reply holds the status
                // header first and then the data.
                parcel2.writeNoException();
                parcel2.writeTypedList(list4);
                return true;
            case 9:
                zzau event3 = (zzau) ParcelHelper.readParcelable(parcel, zzau.CREATOR);
                String readString2 = parcel.readString();
                ParcelHelper.checkNoDataAvail(parcel);
                measurementServiceImpl6 = (MeasurementServiceImpl) this;
                // Case 9 does no checks of its own; getEventBytes receives the raw event and
                // string.
                byte[] eventBytes = measurementServiceImpl6.getEventBytes(event3, readString2);
                parcel2.writeNoException();
                parcel2.writeByteArray(eventBytes);
                return true;
            case 10:
                long readLong = parcel.readLong();
                String readString3 = parcel.readString();
                String readString4 = parcel.readString();
                String readString5 = parcel.readString();
                ParcelHelper.checkNoDataAvail(parcel);
                measurementServiceImpl6 = (MeasurementServiceImpl) this;
                // The long is read first and then three strings, the order
                // MeasurementServiceProxy.recordTimedEvent uses.
                measurementServiceImpl6.recordTimedEvent(readLong, readString3, readString4, readString5);
                parcel2.writeNoException();
                return true;
            case 11:
                zzq appInfo6 = (zzq) ParcelHelper.readParcelable(parcel, zzq.CREATOR);
                ParcelHelper.checkNoDataAvail(parcel);
                measurementServiceImpl6 = (MeasurementServiceImpl) this;
                String appInstanceId = measurementServiceImpl6.getAppInstanceId(appInfo6);
                parcel2.writeNoException();
                parcel2.writeString(appInstanceId);
                return true;
            case 12:
                zzac conditionalProperty = (zzac) ParcelHelper.readParcelable(parcel, zzac.CREATOR);
                zzq appInfo7 = (zzq) ParcelHelper.readParcelable(parcel, zzq.CREATOR);
                ParcelHelper.checkNoDataAvail(parcel);
                measurementServiceImpl6 = (MeasurementServiceImpl) this;
                // Cases 12, 14 through 17 and 20 hand everything to MeasurementServiceImpl; any
                // checks happen there.
                measurementServiceImpl6.setConditionalUserProperty(conditionalProperty, appInfo7);
                parcel2.writeNoException();
                return true;
            case 13:
                zzac conditionalProperty2 = (zzac) ParcelHelper.readParcelable(parcel, zzac.CREATOR);
                ParcelHelper.checkNoDataAvail(parcel);
                measurementServiceImpl5 = (MeasurementServiceImpl) this;
                Objects.requireNonNull(conditionalProperty2, "null reference");
                // e0 must be non-null and c0 non-empty; c0 then serves as the app id passed to
                // setAppIdAllowed.
                Objects.requireNonNull(conditionalProperty2.e0, "null reference");
                Preconditions.checkNotEmpty(conditionalProperty2.c0);
                measurementServiceImpl5.setAppIdAllowed(conditionalProperty2.c0, true);
                // The task receives a new zzac built from the received one, not the received
                // instance itself.
                zzac conditionalProperty3 = new zzac(conditionalProperty2);
                measurementServiceImpl5.runOnExecutor(new ConditionalTask(measurementServiceImpl5, conditionalProperty3, 2));
                parcel2.writeNoException();
                return true;
            case 14:
                String readString6 = parcel.readString();
                String readString7 = parcel.readString();
                ClassLoader classLoader = ParcelHelper.CLASS_LOADER;
                // The flag sits between the two strings and the app info, where
                // MeasurementServiceProxy.getUserPropertiesFiltered writes it.
                boolean z2 = parcel.readInt() != 0;
                zzq appInfo8 = (zzq) ParcelHelper.readParcelable(parcel, zzq.CREATOR);
                ParcelHelper.checkNoDataAvail(parcel);
                list2 = ((MeasurementServiceImpl) this).getUserPropertiesFiltered(readString6, readString7, z2, appInfo8);
                parcel2.writeNoException();
                parcel2.writeTypedList(list2);
                return true;
            case 15:
                String readString8 = parcel.readString();
                String readString9 = parcel.readString();
                String readString10 = parcel.readString();
                ClassLoader classLoader2 = ParcelHelper.CLASS_LOADER;
                boolean z3 = parcel.readInt() != 0;
                ParcelHelper.checkNoDataAvail(parcel);
                // MeasurementServiceProxy writes null into the first string slot, so readString8
                // arrives as null from that client.
                list3 = ((MeasurementServiceImpl) this).getUserProperties(readString8, readString9, readString10, z3);
                parcel2.writeNoException();
                parcel2.writeTypedList(list3);
                return true;
            case 16:
                String readString11 = parcel.readString();
                String readString12 = parcel.readString();
                zzq appInfo9 = (zzq) ParcelHelper.readParcelable(parcel, zzq.CREATOR);
                ParcelHelper.checkNoDataAvail(parcel);
                list2 = ((MeasurementServiceImpl) this).getConditionalUserProperties(readString11, readString12, appInfo9);
                parcel2.writeNoException();
                parcel2.writeTypedList(list2);
                return true;
            case 17:
                String readString13 = parcel.readString();
                String readString14 = parcel.readString();
                String readString15 = parcel.readString();
                ParcelHelper.checkNoDataAvail(parcel);
                // As in case 15, the first string arrives as null when it comes from
                // MeasurementServiceProxy.
                list3 = ((MeasurementServiceImpl) this).getConditionalUserPropertiesByOrigin(readString13, readString14, readString15);
                parcel2.writeNoException();
                parcel2.writeTypedList(list3);
                return true;
            case 18:
                zzq appInfo10 = (zzq) ParcelHelper.readParcelable(parcel, zzq.CREATOR);
                ParcelHelper.checkNoDataAvail(parcel);
                measurementServiceImpl5 = (MeasurementServiceImpl) this;
                // Unlike most cases with app info, case 18 skips verifyAppMetadata, checks only
                // that c0 is non-empty, and passes false rather than true to setAppIdAllowed.
                Preconditions.checkNotEmpty(appInfo10.c0);
                measurementServiceImpl5.setAppIdAllowed(appInfo10.c0, false);
                measurementServiceImpl5.runOnExecutor(new ResetDataTask(measurementServiceImpl5, appInfo10));
                parcel2.writeNoException();
                return true;
            case 19:
                // The Bundle is read before the app info, matching
                // MeasurementServiceProxy.sendEventBundle.
                Bundle bundle = (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
                zzq appInfo11 = (zzq) ParcelHelper.readParcelable(parcel, zzq.CREATOR);
                ParcelHelper.checkNoDataAvail(parcel);
                measurementServiceImpl5 = (MeasurementServiceImpl) this;
                measurementServiceImpl5.verifyAppMetadata(appInfo11);
                String str2 = appInfo11.c0;
                Objects.requireNonNull(str2, "null reference");
                measurementServiceImpl5.runOnExecutor(new DeviceState(measurementServiceImpl5, str2, bundle));
                parcel2.writeNoException();
                return true;
            case 20:
                zzq appInfo12 = (zzq) ParcelHelper.readParcelable(parcel, zzq.CREATOR);
                ParcelHelper.checkNoDataAvail(parcel);
                ((MeasurementServiceImpl) this).resetAnalyticsData(appInfo12);
                parcel2.writeNoException();
                return true;
            default:
                // Codes with no case return false, tell Binder the transaction went unhandled, and
                // leave the reply unwritten.
                return false;
        }
    }
}
