package com.daldatia.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.daldatia.page.selrovex.chorus.ChorusActivity;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import app.ads.bk_2;
import app.ads.c4_2;
import app.ads.j61;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;

public class ResponseCallAdapter implements CallAdapter<ResponseBody, Object> {

    @Override
    public Type responseType() {
        return ResponseBody.class;
    }

    @Override
    public Object adapt(Call<ResponseBody> call) {
        Intrinsics.checkNotNullParameter(call, "call");
        CallSource source = new CallSource(call);
        ResponseObservable observable = new ResponseObservable(source);
        return observable;
    }

    /**
     * Packs start into the high 32 bits and end into the low 32 bits. For example, start 1 and end
     * 2 give 0x0000000100000002.
     */
    public static final long packRange(int start, int end) {
        if (!(start >= 0)) {
            String str = ("start cannot be negative. [start: " + start + ']');
            throw new IllegalArgumentException(str.toString());
        }
        if (!(end >= 0)) {
            String str = ("end cannot negative. [end: " + end + ']');
            throw new IllegalArgumentException(str.toString());
        }
        // The mask stops a sign-extended end from overwriting the start bits.
        return (((long) start) << 32) | (end & 0xFFFFFFFFL);
    }
    public static final long clampRange(long inputRange, int minValue, int maxValue) {
        int start = (int) (inputRange >> 32);
        int end = (int) (inputRange & 0xFFFFFFFFL);
        int startResult = RangesKt.coerceIn(start, minValue, maxValue);
        int endResult = RangesKt.coerceIn(end, minValue, maxValue);
        // The original value is returned unchanged when clamping moves neither end.
        if (startResult == start && endResult == end) {
            return inputRange;
        } else {
            return packRange(startResult, endResult);
        }
    }

    public static final String stringValueOf(Map map, Object key) {
        Object value = map.get(key);
        // Keeps a null value as null instead of turning it into the string "null".
        return (value == null || value instanceof String) ? (String) value : String.valueOf(value);
    }


    public static void startChorusActivity(Activity activity, String titleContent, int type) {
        Intent intent = new Intent(activity, ChorusActivity.class);
        intent.putExtra("title", titleContent);
        intent.putExtra("isLiveRoom", type);
        activity.startActivity(intent);
    }
    public static int sumHashCodes(Set<?> set) {
        int sum = 0;
        for (Object obj : set) {
            sum += (obj != null) ? obj.hashCode() : 0;
        }
        return sum;
    }

    public static void updateAdDebugLogging(Context context) {
        boolean loggingAllowed = c4_2.a.d().booleanValue();
        boolean developmentSettingsEnabled = false;
        if (loggingAllowed) {
            try {
                // Ad logging is updated only when logging is allowed and developer options are on.
                if (Settings.Global.getInt(context.getContentResolver(), "development_settings_enabled", 0) != 0) {
                    developmentSettingsEnabled = true;
                }
            } catch (Exception e) {
                com.google.gson.o_2.n("Fail to determine debug setting.", e);
            }
        }
        if (!developmentSettingsEnabled) {
            return;
        }
        boolean alreadyUpdated;
        // The flag is read under the lock of bk_2.b, and the update is skipped when it is already
        // set.
        synchronized(bk_2.b) {
            alreadyUpdated = bk_2.c;
        }
        if (!alreadyUpdated) {
            final j61 brokers = new zd.s0_2(context).b();
            com.google.gson.o_2.l("Updating ad debug logging enablement.");
            c0.c_2.y(brokers, "AdDebugLogUpdater.updateEnablement");
        }
    }

    public static boolean isAndroidRuntime() {
        boolean available = true;

        boolean result;
        try {
            // Passing false skips class initialisation, and the null loader means the bootstrap
            // loader. The class is found only on an Android runtime.
            Class.forName("android.app.Application", false, (ClassLoader)null);
            result = available;
        } catch (Exception e) {
            result = false;
        }

        return result;
    }
}
