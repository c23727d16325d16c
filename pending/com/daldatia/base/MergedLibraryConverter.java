/*
 * Bundles unrelated callbacks, none of which reads state of this object. apply encodes a payload
 * with a fixed encoder into a byte array. onCompleted and onBootstrapCompleted start work only
 * when their flag is true. They skip it when CrashShieldHandler reports the owning class as
 * crashing, and they pass anything thrown to handleThrowable. read delegates to TypeAdapters,
 * openTimeout always throws SynchronizationException with its argument as cause, and b returns the
 * fixed value 403.
 */
package com.daldatia.base;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.facebook.FacebookSdk;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import android.util.JsonReader;

import com.google.gson.internal.bind.TypeAdapters;

import tf.kd_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Objects;

/**
 * Library code that R8 merged into ValueConverter (a data transport encoder's transform to bytes,
 * Facebook's feature check callback), BootstrapFactory (another of Facebook's feature callbacks,
 * onBootstrapCompleted), TaskListAdapter (a Gson value reader), FileBytesMapper (the event store's db-open timeout,
 * openTimeout), DownloadFilter (a task continuation) and FileDigestMapper (a Play services
 * supplier); nothing of the app creates it.
 */
public final class MergedLibraryConverter implements FeatureManager.Callback, dd.e_2, zf.a0_2, TypeAdapters.ValueReader, dg.a_2 {

    public Object apply(Object t) {
                    ri.b_2 payload = (ri.b_2) t;
                    Objects.requireNonNull(payload);
                    fi.h_2 encoder = qi.v_2.a;
                    Objects.requireNonNull(encoder);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // An IOException is swallowed, so the bytes written before the failure are
                    // returned, possibly an empty array.
                    try {
                        encoder.a(payload, byteArrayOutputStream);
                    } catch (IOException e) {
                    }

                    return byteArrayOutputStream.toByteArray();
    }

    @Override
    public void onCompleted(boolean started) {
        // A false flag means nothing runs and no crash check is made.
        if (!started) {
            return;
        }
        hc.f_2 instance = hc.f_2.a;
        // If the class is marked as crashing the work is skipped silently instead of risking
        // another failure.
        if (CrashShieldHandler.isObjectCrashing(hc.f_2.class)) {
            return;
        }
        try {
            mc.p0_2.Q(hc.e_2.c0);
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, hc.f_2.class);
        }

    }

    @Override
    public Object zza_2() {
        zf.b0_2 c = zf.c0_2.c;
        return kd_2.d0.zza().a();
    }

    public void onBootstrapCompleted(boolean bl) {
        if (!bl) {
            return;
        }
        zb.b_2 tracker = zb.b_2.a;
        if (CrashShieldHandler.isObjectCrashing(zb.b_2.class)) {
            return;
        }
        try {
            // The inner catch absorbs any Exception from getting the executor or scheduling the
            // task; other Throwables reach the outer catch and are reported to CrashShieldHandler.
            try {
                FacebookSdk sdk = FacebookSdk.INSTANCE;
                FacebookSdk.getExecutor().execute(zb.a_2.c0);
            }
            catch (Exception exception) {
                FacebookSdk sdk = FacebookSdk.INSTANCE;
                FacebookSdk sdk2 = FacebookSdk.INSTANCE;
            }
        }
        catch (Throwable throwable) {
            CrashShieldHandler.handleThrowable(throwable, zb.b_2.class);
        }
    }


    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        return TypeAdapters.read(jsonReader);
    }

    public Object openTimeout(Object obj) {
        // Never returns normally: every call throws, with the given Throwable kept as the cause.
        Throwable error = (Throwable) obj;
        var encoding = SQLiteEventStore.PROTOBUF_ENCODING;
        throw new SynchronizationException("Timed out while trying to open db.", error);
    }

    @Override
    public Object b(dg.i_2 task)
    {
        return 403;
    }
}
