/*
 * Retrofit call adapter that exposes a call's ResponseBody as an RxJava Observable: the call is
 * wrapped in CallSource and then in ResponseObservable, which turns HTTP error replies into
 * errors. The class also has static helpers that pack two non-negative ints into one long, clamp
 * such a packed pair, read a map value as text, sum set hash codes and test for the Android
 * runtime.
 */
package com.daldatia.network;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;

public class ResponseCallAdapter implements CallAdapter<ResponseBody, Object> {

    @Override
    public Type responseType() {
        // Tells Retrofit to hand over the raw ResponseBody without converting it.
        return ResponseBody.class;
    }

    @Override
    public Object adapt(Call<ResponseBody> call) {
        Intrinsics.checkNotNullParameter(call, "call");
        CallSource source = new CallSource(call);
        ResponseObservable observable = new ResponseObservable(source);
        return observable;
    }

    public static final long packRange(int start, int end) {
        if (!(start >= 0)) {
            String str = ("start cannot be negative. [start: " + start + ']');
            throw new IllegalArgumentException(str.toString());
        }
        if (!(end >= 0)) {
            String str = ("end cannot negative. [end: " + end + ']');
            throw new IllegalArgumentException(str.toString());
        }
        // start goes in the high 32 bits and end in the low 32; for example packRange(3, 7) gives
        // 0x0000000300000007.
        return (((long) start) << 32) | (end & 0xFFFFFFFFL);
    }
    public static final long clampRange(long inputRange, int minValue, int maxValue) {
        // The shift and the mask undo packRange. A pair already inside [minValue, maxValue] comes
        // back as the same long. For example, the pair (3, 20) clamped to 0..10 becomes
        // packRange(3, 10).
        int start = (int) (inputRange >> 32);
        int end = (int) (inputRange & 0xFFFFFFFFL);
        int startResult = RangesKt.coerceIn(start, minValue, maxValue);
        int endResult = RangesKt.coerceIn(end, minValue, maxValue);
        if (startResult == start && endResult == end) {
            return inputRange;
        } else {
            // A negative minValue can produce a negative bound, which makes packRange throw
            // IllegalArgumentException here.
            return packRange(startResult, endResult);
        }
    }

    public static final String stringValueOf(Map map, Object key) {
        Object value = map.get(key);
        // A missing key or a null value gives null; other values that are not strings are
        // converted with String.valueOf, so 5 becomes "5".
        return (value == null || value instanceof String) ? (String) value : String.valueOf(value);
    }


    public static int sumHashCodes(Set<?> set) {
        int sum = 0;
        for (Object obj : set) {
            // Null elements count as 0, and int overflow wraps around, as in the Set.hashCode
            // contract.
            sum += (obj != null) ? obj.hashCode() : 0;
        }
        return sum;
    }

    public static boolean isAndroidRuntime() {
        boolean available = true;

        boolean result;
        try {
            // A null loader means the bootstrap loader, and false skips static initialisation; the
            // lookup only succeeds where the Android framework classes are present.
            Class.forName("android.app.Application", false, (ClassLoader)null);
            result = available;
        } catch (Exception e) {
            result = false;
        }

        return result;
    }
}
