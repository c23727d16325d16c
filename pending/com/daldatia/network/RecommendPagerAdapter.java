/*
 * Collects unrelated static helpers alongside several small interface callbacks. The largest group
 * is binary-polynomial field arithmetic on elements held as two longs (64 + 49 bits):
 * multiplyUnreduced and squareUnreduced produce four-long unreduced results, reduceField folds
 * them back to two longs, and the *Field methods chain the two steps. Other helpers size and
 * normalise Android bitmaps, read and write little-endian integers, and lazily attach one
 * coroutine scope to a lifecycle. The instance methods answer callbacks by turning a task result
 * into a Bundle or an IOException, building a flow, constructing a Gson map and reporting a Type.
 */
package com.daldatia.network;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.CoroutineContext;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import java.io.DataInput;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentSkipListMap;

import app.ads.de1;

import lq.p1_2;
import lq.s1_2;

import tf.xa_2;

import app.live.room3.a2_2;

public class RecommendPagerAdapter implements it.c_2, com.google.gson.internal.ObjectConstructor, dg.a_2, zf.a0_2 {
    /**
     * These are two separate instances, but the class has no instance fields, so either one can
     * serve any of the callbacks.
     */
    public static final RecommendPagerAdapter INSTANCE = new RecommendPagerAdapter();
    public static final RecommendPagerAdapter SHARED = new RecommendPagerAdapter();

    public RecommendPagerAdapter() {}

    /**
     * Squares x n times in a row and reduces after each step, so z ends up holding x raised to
     * 2^n; for n = 3 that is three squarings. The first squaring always happens, so an n of 0 or
     * less still gives one squaring. tt is reused as scratch between rounds. z may be the same
     * array as x, because x is read only before z is first written.
     */
    public static void squareFieldTimes(long[] x, int n, long[] z) {
        long[] tt = new long[4];
        squareUnreduced(x, tt);
        reduceField(tt, z);
        while (--n > 0) {
            squareUnreduced(z, tt);
            reduceField(tt, z);
        }
    }

    public static final Rect toAndroidRect(k0.f_2 rect) {
        return new Rect((int) rect.a, (int) rect.b, (int) rect.c, (int) rect.d);
    }

    /**
     * Maps both a missing config and HARDWARE to ARGB_8888 and returns every other config
     * unchanged.
     */
    public static final Bitmap.Config toSoftwareConfig(Bitmap.Config config) {
        return config == null || isHardware(config) ? Bitmap.Config.ARGB_8888 : config;
    }

    /**
     * Separates values with a bare comma and no space. An empty array appends nothing, and a null
     * element is appended as the text null.
     */
    public static void appendJoined(StringBuilder builder, Object[] values) {
        int length = values.length;
        for (int i = 0; i < length; i++) {
            if (i != 0) {
                builder.append(",");
            }
            builder.append(values[i]);
        }
    }

    /**
     * Addition in a binary field is XOR, word by word. It spans four words so it can also add
     * unreduced products. z may be the same array as x or y, since each word is read before it is
     * written.
     */
    public static void addField(long[] x, long[] y, long[] z) {
        z[0] = x[0] ^ y[0];
        z[1] = x[1] ^ y[1];
        z[2] = x[2] ^ y[2];
        long x3 = x[3];
        z[3] = y[3] ^ x3;
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static boolean containsInt(int[] values, int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null array counts as empty and gives false. Otherwise it returns true at the first element
     * that we.h_2.a reports as matching value.
     */
    public static boolean containsElement(Object[] values, Object value) {
        int length = values != null ? values.length : 0;
        int index = 0;
        while (index < length) {
            if (!we.h_2.a(values[index], value)) {
                index++;
                continue;
            }
            if (index >= 0) {
                return true;
            }
            break;
        }
        return false;
    }

    /**
     * Throws for a recycled bitmap before touching its size.
     */
    public static final int allocationByteCountOf(Bitmap bitmap) {
        boolean recycled = bitmap.isRecycled();
        int alpha8Bytes = 1;
        if (recycled) {
            String message = "Cannot obtain size for recycled bitmap: " + bitmap + " [" + bitmap.getWidth() + " x "
                    + bitmap.getHeight() + "] + " + bitmap.getConfig();
            throw new IllegalStateException(message.toString());
        }
        int allocationByteCount;
        try {
            allocationByteCount = bitmap.getAllocationByteCount();
        } catch (Exception e) {
            // Fallback estimate is width × height × bytes per pixel: 1 for ALPHA_8, 2 for RGB_565
            // or ARGB_4444, 8 for RGBA_F16 on API 26 and up, and 4 otherwise, including a null
            // config. A 100 × 50 RGB_565 bitmap gives 10000.
            int width = bitmap.getWidth();
            int pixels = bitmap.getHeight() * width;
            Bitmap.Config config = bitmap.getConfig();
            allocationByteCount = pixels * (config != Bitmap.Config.ALPHA_8
                    ? config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444 ? 2
                    : Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.RGBA_F16 ? 8 : 4 : alpha8Bytes);
        }
        return allocationByteCount;
    }

    /**
     * Returns the single scope stored in lifecycle.a_5 and creates it on first use.
     */
    public static final androidx.lifecycle.q_2 getCoroutineScope(androidx.lifecycle.Lifecycle lifecycle) {
        s1_2 mainDispatcher;
        LifecycleCoroutineScopeImpl scope;
        do {
            LifecycleCoroutineScopeImpl existing = (LifecycleCoroutineScopeImpl) lifecycle.a_5.get();
            if (existing != null) {
                return existing;
            }
            lq.t_2 job = fg.i_2.a(null, 1);
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            mainDispatcher = qq.o_2.a;
            s1_2 immediateDispatcher = mainDispatcher.W();
            // The scope's context combines the new job with the dispatcher returned by W() of the
            // main dispatcher.
            CoroutineContext context = CoroutineContext.a_2.a_3.d((p1_2) job, immediateDispatcher);
            scope = new LifecycleCoroutineScopeImpl(lifecycle, context);
        } while (!lifecycle.a_5.compareAndSet(null, scope));
        // Only the thread whose scope was stored reaches this point, so androidx.lifecycle.r is
        // launched once per stored scope.
        k0.d_2.l(scope, mainDispatcher.W(), null, new androidx.lifecycle.r(scope, null), 2, null);
        return scope;
    }

    public static final Bitmap.Config safeConfig(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig();
        return config == null ? Bitmap.Config.ARGB_8888 : config;
    }

    /**
     * Splits each operand at bit 57 into a low part and a high part rebuilt from both words. It
     * then uses three carry-less products (low·low, high·high and the product of the XOR sums) in
     * place of four, and recovers the cross term by XOR. The pieces are shifted into place and
     * packed into the four words of zz with no reduction.
     */
    public static void multiplyUnreduced(long[] x, long[] y, long[] zz) {
        long a = x[0];
        long aHigh = (x[1] << 7 ^ a >>> 57) & 0x1ffffffffffffffL;
        long aLow = a & 0x1ffffffffffffffL;
        long b = y[0];
        long bHigh = (y[1] << 7 ^ b >>> 57) & 0x1ffffffffffffffL;
        long bLow = 0x1ffffffffffffffL & b;
        long[] h = new long[6];
        multiplyWords(aLow, bLow, h, 0);
        multiplyWords(aHigh, bHigh, h, 2);
        multiplyWords(aLow ^ aHigh, bLow ^ bHigh, h, 4);
        long r = h[1] ^ h[2];
        long h0 = h[0];
        long h3 = h[3];
        long mid1 = h[4] ^ h0 ^ r;
        long mid2 = r ^ (h[5] ^ h3);
        zz[0] = h0 ^ mid1 << 57;
        zz[1] = mid1 >>> 7 ^ mid2 << 50;
        zz[2] = mid2 >>> 14 ^ h3 << 43;
        zz[3] = h3 >>> 21;
    }

    /**
     * Carry-less multiply of two 57-bit words. u[k] holds y times the 3-bit polynomial k, so each
     * loop step covers 9 bits of x with three table lookups. The window starts at shift 48 and
     * steps down by 9 to 3, while bits 0–2 come from the first lookup. The product returns as its
     * low 57 bits in z[zOff] and the rest in z[zOff + 1].
     */
    public static void multiplyWords(long x, long y, long[] z, int zOff) {
        long[] u = new long[8];
        u[1] = y;
        u[2] = u[1] << 1;
        u[3] = u[2] ^ y;
        u[4] = u[2] << 1;
        u[5] = u[4] ^ y;
        u[6] = u[3] << 1;
        u[7] = u[6] ^ y;
        long low = u[(int) x & 7];
        long high = 0L;
        int shift = 48;
        do {
            int bits = (int) (x >>> shift);
            long g = u[bits & 7] ^ u[bits >>> 3 & 7] << 3 ^ u[bits >>> 6 & 7] << 6;
            low ^= g << shift;
            // Java masks shift counts to six bits, so >>> -shift shifts right by 64 - shift and
            // moves the bits that left the top of low into high.
            high ^= g >>> -shift;
            shift -= 9;
        } while (shift > 0);
        z[zOff] = 0x1ffffffffffffffL & low;
        // When bit 56 of y is set, u[k] << 6 for any k with bit 2 set loses a bit past 64. The
        // mask selects the x bits (11, 20, ..., 56) that pick such entries, and this term adds the
        // lost bits back before the high word is assembled.
        z[zOff + 1] = ((x & 0x100804020100800L & y << 7 >> 63) >>> 8 ^ high) << 7 ^ low >>> 57;
    }

    /**
     * Fills the four-word zz from the two words of x via de1.d at offsets 0 and 2, with no
     * reduction.
     */
    public static void squareUnreduced(long[] x, long[] zz) {
        de1.d(x[0], zz, 0);
        de1.d(x[1], zz, 2);
    }

    /**
     * True only for an a2_2.b_2 whose e is set; any other type, and null, gives false.
     */
    public static final boolean hasFlag(a2_2 value) {
        a2_2.b_2 typed;
        if (value instanceof a2_2.b_2) {
            typed = (a2_2.b_2) value;
        } else {
            typed = null;
        }
        return typed != null && typed.e;
    }

    /**
     * The SDK check comes first, so Bitmap.Config.HARDWARE, which exists only from API 26, is
     * never touched on older devices.
     */
    public static final boolean isHardware(Bitmap.Config config) {
        return Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE;
    }

    public static void multiplyField(long[] x, long[] y, long[] z) {
        long[] tt = new long[4];
        multiplyUnreduced(x, y, tt);
        reduceField(tt, z);
    }

    /**
     * Adds the product into the four-word accumulator zz without reducing it, so several products
     * can be summed and then reduced once with reduceField.
     */
    public static void multiplyAddField(long[] x, long[] y, long[] zz) {
        long[] tt = new long[4];
        multiplyUnreduced(x, y, tt);
        addField(zz, tt, zz);
    }

    /**
     * Writes value little-endian into bytes 0–3 and zeroes bytes 4–15, so buf needs at least 16
     * bytes. For example, 0x01020304 becomes 04 03 02 01 followed by twelve zeros.
     */
    public static void writeIntLE16(byte[] buf, int value) {
        buf[0] = (byte) value;
        buf[1] = (byte) (value >> 8);
        buf[2] = (byte) (value >> 16);
        buf[3] = (byte) (value >> 24);
        buf[4] = 0;
        buf[5] = 0;
        buf[6] = 0;
        buf[7] = 0;
        buf[8] = 0;
        buf[9] = 0;
        buf[10] = 0;
        buf[11] = 0;
        buf[12] = 0;
        buf[13] = 0;
        buf[14] = 0;
        buf[15] = 0;
    }

    /**
     * Assembles four bytes little-endian. Masking with 0xff stops sign extension, so bytes 78 56
     * 34 12 give 0x12345678.
     */
    public static int readIntLE(byte[] buf, int off) {
        int low = buf[off] & 0xff | (buf[off + 1] & 0xff) << 8;
        int third = buf[off + 2] & 0xff;
        return ((buf[off + 3] & 0xff) << 8 | third) << 16 | low;
    }

    /**
     * Reads exactly four bytes into buf and decodes them as readIntLE does. A short stream or any
     * other IOException is rethrown as jr.a_2.
     */
    public static int readIntLEFrom(DataInput input, byte[] buf) throws jr.a_2 {
        try {
            input.readFully(buf, 0, 4);
        } catch (IOException e) {
            throw new jr.a_2(e);
        }
        int low = buf[0] & 0xff | (buf[1] & 0xff) << 8;
        int third = buf[2] & 0xff;
        return low | ((buf[3] & 0xff) << 8 | third) << 16;
    }

    public static long readLongLE(byte[] buf, int off) {
        // buf[off + 7] lands in the top byte, and or-ing with 0L keeps every shift in 64-bit
        // arithmetic.
        long high = (((((((buf[off + 7] & 0xff | 0L) << 8 | buf[off + 6] & 0xff) << 8 | buf[off + 5] & 0xff) << 8 | buf[off + 4] & 0xff)
                << 8 | buf[off + 3] & 0xff) << 8 | buf[off + 2] & 0xff) << 8 | buf[off + 1] & 0xff) << 8;
        return buf[off] & 0xff | high;
    }

    /**
     * The result is always in 0..65535 because both bytes are masked.
     */
    public static int readUnsignedShortLE(byte[] buf, int off) {
        int low = buf[off] & 0xff;
        return (buf[off + 1] & 0xff) << 8 | low;
    }

    /**
     * Folds a four-word product down to two words. The bits of x3, and then of the updated x2, are
     * shifted back into lower words at offsets 15, 24, 40 and 49. carry moves the part of t1 above
     * bit 48 into word 0, leaving 64 bits in z[0] and 49 bits in z[1].
     */
    public static void reduceField(long[] xx, long[] z) {
        long x0 = xx[0];
        long x1 = xx[1];
        long x2 = xx[2];
        long x3 = xx[3];
        long t2 = x2 ^ (x3 >>> 40 ^ x3 >>> 49);
        long t1 = x1 ^ (x3 << 15 ^ x3 << 24) ^ (t2 >>> 40 ^ t2 >>> 49);
        long carry = t1 >>> 49;
        z[0] = x0 ^ (t2 << 15 ^ t2 << 24) ^ carry ^ carry << 9;
        z[1] = 0x1ffffffffffffL & t1;
    }

    public static final y0.a0_2 requireOwner(y0.h_2 node) {
        y0.a0_2 owner = node.i0;
        if (owner == null) {
            throw new IllegalStateException("LayoutNode should be attached to an owner".toString());
        }
        return owner;
    }

    public static void squareField(long[] x, long[] z) {
        long[] tt = new long[4];
        squareUnreduced(x, tt);
        reduceField(tt, z);
    }

    /**
     * Returns the task's result as a Bundle when task.n() is true. Otherwise it logs at DEBUG
     * level when the Rpc tag allows it, then throws IOException with message SERVICE_NOT_AVAILABLE
     * and the task's i() as cause.
     */
    @Override
    public Object b(dg.i_2 task) throws IOException {
        if (task.n()) {
            return (Bundle) task.j();
        }
        if (Log.isLoggable("Rpc", 3)) {
            String error = String.valueOf(task.i());
            int length = error.length();
            // 22 is the length of the fixed prefix, so the builder is sized to fit without
            // growing.
            Log.d("Rpc", new StringBuilder(length + 22).append("Error making request: ").append(error).toString());
        }
        throw new IOException("SERVICE_NOT_AVAILABLE", task.i());
    }

    @Override
    public Object c(it.b_2 call) {
        CallFlowLambda block = new CallFlowLambda(call, null);
        return new oq.v0_2<>(block);
    }

    @Override
    public Object construct() {
        return new ConcurrentSkipListMap<>();
    }

    @Override
    public Object zza_2() {
        zf.b0_2 config = zf.c0_2.c;
        return xa_2.d0.zza().j();
    }

    public RecommendPagerAdapter(com.google.gson.internal.e_2 owner) {}

    @Override
    public Type a() {
        return qr.h0_2.class;
    }
}
