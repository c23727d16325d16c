/*
 * Holds three shared instances whose type field picks what the enable callback b does. Type 1 is
 * the feature step: once enabled, it registers CRASH_REPORT_SETUP and two other callbacks for the
 * crash, error and ANR report features. Types 0 and 2 install a chained default uncaught-exception
 * handler. When the CrashShield feature is on, they then upload stored crash shield report files
 * as one batch of Graph requests. The remaining two methods only delegate.
 */
package app.bubble;

import android.util.JsonReader;
import android.util.Log;

import com.daldatia.base.LibraryInfoAdapter;
import com.facebook.GraphRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import mc.p0_2;

import o.Function;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashHandlerSetup implements Function, mc.s_2.a_2, th.a_2.a_3 {
    public static final CrashHandlerSetup CRASH_HANDLER_SETUP = new CrashHandlerSetup(0);
    public static final CrashHandlerSetup FEATURE_SETUP = new CrashHandlerSetup(1);
    public static final CrashHandlerSetup CRASH_REPORT_SETUP = new CrashHandlerSetup(2);
    public final int type;

    public CrashHandlerSetup(int type) {
        this.type = type;
    }

    @Override
    public void b(boolean enabled) {
        switch (type) {
            case 1:
                {
                    if (enabled && xb.t_2.c()) {
                        // CRASH_REPORT_SETUP has type 2, so when the crash report feature reports
                        // enabled, its b call takes the default branch below.
                        mc.s_2.a(mc.s_2.b_2.CrashReport, CRASH_REPORT_SETUP);
                        mc.s_2.a(mc.s_2.b_2.ErrorReport, xb.r.e0);
                        mc.s_2.a(mc.s_2.b_2.AnrReport, LibraryInfoAdapter.ANR_REPORT_CALLBACK);
                    }
                    return;
                }
            default:
                if (enabled) {
                    qc.b_2.a_2 handlerCompanion = qc.b_2.b;
                    // Locking on the shared companion keeps two concurrent enables from both
                    // seeing qc.b_2.d as null and installing two handlers.
                    synchronized (handlerCompanion) {
                        if (xb.t_2.c()) {
                            handlerCompanion.a();
                        }
                        // A non-null qc.b_2.d means a handler is already installed, so a repeat
                        // enable only logs and does not wrap the chain again.
                        if (qc.b_2.d != null) {
                            Log.w(qc.b_2.c, "Already enabled!");
                        } else {
                            // The previous default handler, or null if none was set, is handed to
                            // the new qc.b_2 so it stays in the chain.
                            Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                            Thread.setDefaultUncaughtExceptionHandler(qc.b_2.d = new qc.b_2(defaultUncaughtExceptionHandler,
                                    null));
                        }
                    }
                    if (mc.s_2.c(mc.s_2.b_2.CrashShield)) {
                        com.google.gson.internal.j_2.e0 = true;
                        // Sends the stored crash shield reports in one batch
                        if (xb.t_2.c() && !p0_2.C()) {
                            File directory = oc.f_2.b();
                            File[] files;
                            // A null directory and a null listFiles result both become an empty
                            // array, so no requests are built and no batch is sent.
                            if (directory == null) {
                                files = new File[0];
                            } else {
                                files = directory.listFiles(oc.d_2.a);
                                if (files == null) {
                                    files = new File[0];
                                }
                            }
                            ArrayList<GraphRequest> requests = new ArrayList<>();
                            int length = files.length;
                            int i = 0;
                            while (i < length) {
                                File file = files[i];
                                i++;
                                oc.b_2 report = oc.b_2.a_2.a(file);
                                // Only reports for which b() is true are uploaded; the rest are
                                // read and dropped.
                                if (report.b()) {
                                    JSONObject object = new JSONObject();
                                    try {
                                        // A JSONException here skips only this report; the loop
                                        // goes on to the next file.
                                        object.put("crash_shield", report.toString());
                                        GraphRequest.c_2 requestFactory = GraphRequest.j;
                                        Object[] args = new Object[1];
                                        args[0] = xb.t_2.b();
                                        // If xb.t_2.b() returns 123, the path becomes
                                        // "123/instruments".
                                        String path = String.format("%s/instruments", Arrays.copyOf(args, 1));
                                        requests.add(requestFactory.j(null, path, object, new oc.a_2(report)));
                                    } catch (JSONException ignored) {}
                                }
                            }
                            if (!requests.isEmpty()) {
                                xb.a0_2 batch = new xb.a0_2(requests);
                                GraphRequest.j.d(batch);
                            }
                        }
                        // Set whenever CrashShield is on, even when the upload above was skipped.
                        rc.a_2.c = true;
                    }
                    // The ThreadCheck result is discarded; only the call is made.
                    mc.s_2.c(mc.s_2.b_2.ThreadCheck);
                }
                return;
        }
    }

    @Override
    public Object a(JsonReader reader) throws IOException {
        // Returns whatever th.a_2.b reads from the reader, unchanged.
        return th.a_2.b(reader);
    }

    @Override
    public Object apply(Object input) {
        return ((f3.f_2) input).H();
    }
}
