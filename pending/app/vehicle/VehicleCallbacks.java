/*
 * One small class serves five unrelated callback roles, with shared instances for kinds 0 to 4,
 * and only onCompleted looks at kind. parse turns a JSON object into a PayloadFile. onCompleted
 * pushes a boolean outcome into either Settings or DeviceIdentifier. apply reports whether a
 * Cursor has rows, and test accepts download tasks whose status is 4. Callers pick the role
 * through the interface they hold, so any instance works for parse, apply and test.
 */
package app.vehicle;

import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import com.daldatia.network.DownloadTask;

import analytics.DeviceIdentifier;
import app.crash.CrashShield;
import config.Settings;
import crashmodel.PayloadFile;
import crashreport.ReportJsonParser;
import eventstore.EventStore;
import features.FeatureGate;
import functions.Condition;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.Objects;

public final class VehicleCallbacks implements Condition, FeatureGate.Callback, EventStore.Function, ReportJsonParser.ObjectParser {
    public static final VehicleCallbacks fourKind = new VehicleCallbacks(4);
    public static final VehicleCallbacks oneKind = new VehicleCallbacks(1);
    public static final VehicleCallbacks threeKind = new VehicleCallbacks(3);
    public static final VehicleCallbacks twoKind = new VehicleCallbacks(2);
    public static final VehicleCallbacks zeroKind = new VehicleCallbacks(0);
    /**
     * Selects the onCompleted branch: 1 writes Settings, and every other value writes
     * DeviceIdentifier.enabled.
     */
    public final int kind;

    public VehicleCallbacks(int i) {
        this.kind = i;
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        String str = null;
        byte[] bArr = null;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            Objects.requireNonNull(nextName);
            if (nextName.equals("filename")) {
                str = jsonReader.nextString();
                Objects.requireNonNull(str, "Null filename");
            } else if (nextName.equals("contents")) {
                // Flag 2 is Base64.NO_WRAP, so the text is decoded as one unbroken line. A
                // repeated key simply overwrites the earlier value.
                bArr = Base64.decode(jsonReader.nextString(), 2);
                Objects.requireNonNull(bArr, "Null contents");
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Collects the names of absent properties. With neither key present, the exception text
        // ends in " filename contents".
        StringBuilder sb = new StringBuilder("");
        if (str == null) {
            sb.append(" filename");
        }
        if (bArr == null) {
            sb.append(" contents");
        }
        if (sb.toString().isEmpty()) {
            return new PayloadFile(str, bArr, null);
        }
        throw new IllegalStateException("Missing required properties:" + sb);
    }

    @Override
    public void onCompleted(boolean z) {
        int i = this.kind;
        // Kind 1 only ever sets the flag to true, and a false result leaves it as it was. Other
        // kinds mirror the result into DeviceIdentifier.enabled, skipped while
        // CrashShield.isTracked reports that class. Any Throwable from the write goes to
        // CrashShield.reportCrash instead of propagating.
        if (i != 1) {
            if (z) {
                if (!CrashShield.isTracked(DeviceIdentifier.class)) {
                    try {
                        DeviceIdentifier.enabled.set(true);
                    } catch (Throwable th) {
                        CrashShield.reportCrash(th, DeviceIdentifier.class);
                    }
                }
            } else {
                if (!CrashShield.isTracked(DeviceIdentifier.class)) {
                    try {
                        DeviceIdentifier.enabled.set(false);
                    } catch (Throwable th2) {
                        CrashShield.reportCrash(th2, DeviceIdentifier.class);
                    }
                }
            }
        } else {
            if (z) {
                Settings.featureEnabled = true;
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        // Yields Boolean.TRUE for any cursor with at least one row and FALSE for zero rows.
        return Boolean.valueOf(((Cursor) obj).getCount() > 0);
    }

    @Override
    public boolean test(Object obj) {
        DownloadTask task = (DownloadTask) obj;
        Intrinsics.checkNotNullParameter(task, "it");
        return task.status == 4;
    }
}
