/*
 * Bundles several callback roles in one class, and its kind field changes behaviour only in
 * onCompleted. With kind 1, a started completion sets FacebookSdk.m. Any other kind, once started,
 * runs a one-time setup under a class lock: it may call pc.d_2.a() when FacebookSdk.c() is true,
 * then schedules pc.b_2.e every 500 ms, and CrashShieldHandler guards each step. The a method
 * parses one JSON object into an sh.d_2 from the string properties libraryName, arch and buildId,
 * and throws if any is absent. apply wraps a String in an UploadUrlResponse.
 */
package com.daldatia.base;

import app.recorder.ErrorUtils;
import android.util.JsonReader;
import kotlin.jvm.internal.Intrinsics;
import app.chorus.UploadUrlResponse;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import io.reactivex.functions.Function;
import com.facebook.FacebookSdk;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class LibraryInfoAdapter implements Function, FeatureManager.Callback, dd.h_2, th.a_2.a_3 {
    public static final LibraryInfoAdapter URL_MAPPER = new LibraryInfoAdapter(0);
    public static final LibraryInfoAdapter FLAG_SETTER = new LibraryInfoAdapter(1);
    public static final LibraryInfoAdapter ANR_STARTER = new LibraryInfoAdapter(2);
    public static final LibraryInfoAdapter SCHEDULE_CALLBACK = new LibraryInfoAdapter(3);
    public static final LibraryInfoAdapter BUILD_ID_PARSER = new LibraryInfoAdapter(4);

    /**
     * Only onCompleted reads kind, so apply and a behave the same whichever static instance is
     * used.
     */
    public final int kind;

    public LibraryInfoAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public void onCompleted(boolean started) {
        switch (kind){
            case 1:
                FacebookSdk facebookSdk = FacebookSdk.INSTANCE;
                // A false result leaves FacebookSdk.m as it was, so this branch can only ever set
                // it to true.
                if (!started) {
                    return;
                }
                FacebookSdk.m = true;

                break;

            default:
                if (!started) {
                    return;
                }
                pc.d_2 handler = pc.d_2.a;
                // The class lock serializes concurrent callbacks. The early return when
                // getAndSet(true) yields true lets only the first started callback run the setup.
                synchronized (pc.d_2.class) {
                    // Once CrashShieldHandler has marked pc.d_2 as crashing, the whole setup is
                    // skipped and the flag is not touched.
                    if (CrashShieldHandler.isObjectCrashing(pc.d_2.class)) {
                        return;
                    }
                    try {
                        if (pc.d_2.b.getAndSet(true)) {
                            return;
                        }
                        FacebookSdk sdk = FacebookSdk.INSTANCE;
                        if (FacebookSdk.c()) {
                            pc.d_2.a();
                        }
                        pc.b_2 detector = pc.b_2.a;
                        if (CrashShieldHandler.isObjectCrashing(pc.b_2.class)) {
                            return;
                        }
                        try {
                            // An initial delay of 0 runs the task at once and then every 500 ms on
                            // pc.b_2.c. A throw while scheduling goes to CrashShieldHandler for
                            // pc.b_2 and is not propagated.
                            pc.b_2.c.scheduleAtFixedRate(pc.b_2.e, 0L, 500, TimeUnit.MILLISECONDS);
                        } catch (Throwable th) {
                            CrashShieldHandler.handleThrowable(th, pc.b_2.class);
                        }
                    } catch (Throwable th) {
                        // A failure anywhere in the setup, including in pc.d_2.a(), is reported
                        // against pc.d_2 and not rethrown to the caller of onCompleted.
                        CrashShieldHandler.handleThrowable(th, pc.d_2.class);
                    }
                }
                break;

        }


    }

    @Override
    public Object a(JsonReader reader) throws IOException {
        ci.a_2 encoder = th.a_2.a_5;
        reader.beginObject();
        String string = null;
        String string2 = null;
        String string3 = null;
        // Each recognized key has its value read as a string, and a repeated key keeps its last
        // value. Any other key's value is skipped, so extra properties do not stop the parse.
        while (reader.hasNext()) {
            switch (androidx.compose.ui.platform.t_2.a(reader)) {
                case "libraryName":
                    string = reader.nextString();
                    Objects.requireNonNull(string, "Null libraryName");
                    break;

                case "arch":
                    string2 = reader.nextString();
                    Objects.requireNonNull(string2, "Null arch");
                    break;

                case "buildId":
                    string3 = reader.nextString();
                    Objects.requireNonNull(string3, "Null buildId");
                    break;

                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        // Missing names go into Tag in a fixed order: arch first, then libraryName, then buildId.
        // An empty Tag, which needs all three properties read, is the only way past the check.
        // Otherwise IllegalStateException is thrown and no object is built.
        String Tag;
        if (string2 == null) {
            Tag = " arch";
        } else {
            Tag = "";
        }
        if (string == null) {
            Tag = ErrorUtils.concat(Tag, " libraryName");
        }
        if (string3 == null) {
            Tag = ErrorUtils.concat(Tag, " buildId");
        }
        if (!Tag.isEmpty()) {
            throw new IllegalStateException(ErrorUtils.concat("Missing required properties:", Tag));
        }
        // Arguments are passed as arch, libraryName, buildId, which is neither the key order nor
        // the declared variable order, so keep this order when editing.
        return new sh.d_2(string2, string, string3, null);
    }

    @Override
    public Object apply(Object obj) {
        String url = (String) obj;
        // A null input throws here before any response is built.
        Intrinsics.checkNotNullParameter((Object) url, (String) "it");
        UploadUrlResponse response = new UploadUrlResponse();
        // Only mUploadUrl carries the input. The code "1" and the empty message and url are fixed
        // for every call.
        response.mCode = "1";
        response.mMessage = "";
        response.mUploadUrl = url;
        response.mUrl = "";
        return response;
    }

    @Override
    public void c(Exception exception) {

    }
}
