/*
 * Collects static helpers that are independent of one another. They validate and pack layout
 * values, build a rounded rectangle with one shared corner radius, and close a resource while
 * keeping the first failure. They also do point and distance math, parse an RSA public key and
 * check SHA256withRSA signatures, and fetch a key on a background executor with a bounded wait. A
 * two-pass volume pass over a WAV file is included too. Apart from the singleton, which also
 * serves as a ValueSupplier, the class holds no state of its own.
 */
package audio;

import android.util.Base64;

import app.audio3.Logger2;
import app.audio3.Utils;

import com.daldatia.base.RequestUtils;
import com.daldatia.smartvolume.CMSmartVolume;

import androidx.compose.ui.geometry.CornerRadiusKt;
import androidx.compose.ui.unit.ConstraintsKt;

import app.flags.OffFlag;
import app.measurement.service.SupplierContext;
import app.measurement.service.SupplierContexts;
import app.measurement.service.ValueSupplier;

import com.facebook.FacebookSdk;

import kotlin.jvm.internal.Intrinsics;

import k0.g_2;

import kotlin.ExceptionsKt;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;

import kq.m_2;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

import java.io.Closeable;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class AppUtils implements ValueSupplier {
    /**
     * Created once in the static initializer, so every caller shares the same object.
     */
    public static final AppUtils instance;

    static {
        AppUtils appUtils = new AppUtils();
        instance = appUtils;
    }

    /**
     * The checks run in this order, so createConstraints(10, 5, -1, 0) reports the width order
     * before the negative minimum. Equal bounds pass. Only validated values reach
     * ConstraintsKt.Constraints.
     */
    public static final long createConstraints(int minWidth, int maxWidth, int minHeight, int maxHeight) {

        if (!(maxWidth >= minWidth)) {
            Object message = ("maxWidth(" + maxWidth + ") must be >= than minWidth(" + minWidth + ')');
            throw new IllegalArgumentException(message.toString());
        }
        if (!(maxHeight >= minHeight)) {
            Object message = ("maxHeight(" + maxHeight + ") must be >= than minHeight(" + minHeight + ')');
            throw new IllegalArgumentException(message.toString());
        }
        if (!(minWidth >= 0 && minHeight >= 0)) {
            Object message = RequestUtils.concat("minWidth(", minWidth, ") and minHeight(", minHeight, ") must be >= 0");
            throw new IllegalArgumentException(message.toString());
        }
        return ConstraintsKt.Constraints(minWidth, maxWidth, minHeight, maxHeight);
    }

    /**
     * Puts value in the high 32 bits and leaves the low 32 bits zero, because masking 0 always
     * gives 0. For example, 1 packs to 4294967296 and -1 to 0xFFFFFFFF00000000.
     */
    public static final long packIntToLong(int value) {
        return (((long) value) << 32) | (((long) 0) & 4294967295L);
    }

    /**
     * Bit 0 holds first and bit 1 holds second, so (true, false) gives 1, (false, true) gives 2
     * and both true give 3.
     */
    public static final int combineFlags(boolean first, boolean second) {
        return (first ? 1 : 0) | (second ? 2 : 0);
    }

    /**
     * The two values read from radius become one CornerRadius, which is reused for all four
     * corners.
     */
    public static final g_2 createRoundedRect(float left, float top, float right, float bottom, long radius) {
        final float x = k0.a_2.b(radius);
        final float y = k0.a_2.c(radius);
        final long corner = CornerRadiusKt.CornerRadius(x, y);
        return new g_2(left, top, right, bottom, corner, corner, corner, corner, null);
    }

    /**
     * The mask on the low half stops sign extension. floatToIntBits(-1.0f) is 0xBF800000, which
     * widens to 0xFFFFFFFFBF800000 and would overwrite the high bits without the mask.
     * packFloats(1.0f, -1.0f) gives 0x3F800000BF800000.
     */
    public static final long packFloats(float first, float second) {
        long intBits = Float.floatToIntBits(first);
        long floatToIntBits = Float.floatToIntBits(second);
        long packed = (intBits << 32) | (floatToIntBits & 0xFFFFFFFFL);
        return packed;
    }

    /**
     * Skips the case where both are the same object, since Throwable.addSuppressed rejects
     * self-suppression with IllegalArgumentException.
     */
    public static final void addSuppressed(Throwable th, Throwable suppressed) {

        if (th != suppressed) {
            ExceptionsKt.addSuppressed(th, suppressed);
        }
    }

    /**
     * Utils.clampInt receives the full short range as bounds. A bare (short) cast of 40000 would
     * give -25536.
     */
    public static short clampToShort(int value) {
        return (short) Utils.clampInt(value, -32768, 32767);
    }

    /**
     * Follows the close step of try-with-resources. A null closeable does nothing. With no pending
     * error, a failing close propagates. With a pending th, the close failure is attached to th as
     * suppressed and not thrown, so th stays the primary error. The outer catch rethrows a checked
     * close exception unchecked through sneakyThrow, since the method declares none.
     */
    public static final void closeFinally(Closeable closeable, Throwable th) {
        try {
            if (closeable == null) {
                return;
            }
            if (th == null) {
                closeable.close();
                return;
            }
            try {
                closeable.close();
            } catch (Throwable closeError) {
                addSuppressed(th, closeError);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * coerceIn clamps size between the lower and upper bound read from constraints, and throws
     * IllegalArgumentException if the lower exceeds the upper. With bounds 10 and 50, an input of
     * 5 gives 10, 70 gives 50, and 30 stays 30.
     */
    public static final int coerceHeight(long constraints, int size) {
        return RangesKt.coerceIn(size, l1.a_2.h(constraints), l1.a_2.f(constraints));
    }

    /**
     * Clamps the same way as coerceHeight, using the other pair of bounds in constraints.
     */
    public static final int coerceWidth(long constraints, int size) {
        return RangesKt.coerceIn(size, l1.a_2.i(constraints), l1.a_2.g(constraints));
    }

    /**
     * Each difference is squared, so the order of the points does not matter; (0,0) to (3,4) gives
     * 5.0.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    /**
     * Uses the same formula, but the squares and their sum are computed in int, and only the
     * square root is a float.
     */
    public static float pixelDistance(int x1, int y1, int x2, int y2) {
        int dx = x1 - x2;
        int dy = y1 - y2;
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    /**
     * Hands the executor to kotlinx.coroutines, which reuses the dispatcher behind one it made.
     */
    public static final CoroutineDispatcher toDispatcher(Executor executor) {
        return ExecutorsKt.from(executor);
    }

    /**
     * The input passes through m_2.P three times, with the newline and the two PEM marker lines as
     * arguments. The result is Base64-decoded and read as an X.509 RSA key. Invalid Base64 makes
     * Base64.decode throw IllegalArgumentException, and bytes that do not form such a key make
     * generatePublic throw InvalidKeySpecException.
     */
    public static final PublicKey parsePublicKey(String str) throws NoSuchAlgorithmException, InvalidKeySpecException {
        String empty = "";
        String replace = m_2.P(m_2.P(
                        m_2.P(str,
                                "\n", empty, false, 4), "-----BEGIN PUBLIC KEY-----", empty, false, 4)
                , "-----END PUBLIC KEY-----", empty, false, 4);

        byte[] decode = Base64.decode(replace, Base64.DEFAULT);
        Intrinsics.checkNotNullExpressionValue(decode, "decode(pubKeyString, Base64.DEFAULT)");
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(decode);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey generatePublic = keyFactory.generatePublic(x509EncodedKeySpec);
        Intrinsics.checkNotNullExpressionValue(generatePublic, "kf.generatePublic(x509publicKey)");
        return generatePublic;
    }

    /**
     * Blocks the calling thread until the fetch signals or the wait runs out. After a timeout,
     * the result may still be unset, so the return can be null.
     */
    public static final String fetchRawKey(String kid) throws InterruptedException, MalformedURLException {
        String host = Intrinsics.stringPlus("www.", FacebookSdk.getFacebookDomain());
        URL url = new URL("https", host, "/.well-known/oauth/openid/keys/");
        ReentrantLock lock = new ReentrantLock();
        Condition condition = lock.newCondition();
        Ref.ObjectRef<String> result = new Ref.ObjectRef<>();
        FacebookSdk.getExecutor().execute(new PublicKeyFetchTask(url, result, kid, lock, condition));
        // await may only be called while holding the lock. It releases the lock during the wait
        // and retakes it before returning, and the finally releases it even if the wait is
        // interrupted.
        lock.lock();
        try {
            // Waits at most five seconds for the background fetch to deliver the key.
            condition.await(5000L, TimeUnit.MILLISECONDS);
        } finally {
            lock.unlock();
        }
        return result.element;
    }

    /**
     * Tests both values read from point against the two ranges in containerSize with inclusive
     * bounds, so a point exactly on an edge counts as inside.
     */
    public static final boolean containsPoint(long containerSize, long point) {
        return l1.a_2.i(containerSize) <= l1.g_2.c(point) && l1.g_2.c(point) <= l1.a_2.g(containerSize) && l1.a_2.h(containerSize) <= l1.g_2.b(point) && l1.g_2.b(point) <= l1.a_2.f(containerSize);
    }

    /**
     * True only when all eight values, two read from each of the fields e through h, equal the
     * first value from e. Any mismatch short-circuits to false.
     */
    public static final boolean isUniformColor(g_2 roundRect) {

        return k0.a_2.b(roundRect.e) == k0.a_2.c(roundRect.e) && k0.a_2.b(roundRect.e) == k0.a_2.b(roundRect.f) && k0.a_2.b(roundRect.e) == k0.a_2.c(roundRect.f) && k0.a_2.b(roundRect.e) == k0.a_2.b(roundRect.g) && k0.a_2.b(roundRect.e) == k0.a_2.c(roundRect.g) && k0.a_2.b(roundRect.e) == k0.a_2.b(roundRect.h) && k0.a_2.b(roundRect.e) == k0.a_2.c(roundRect.h);
    }

    /**
     * Rounds half away from zero by adding or subtracting 0.5 and then truncating toward zero. 2.5
     * gives 3 and -2.5 gives -3, while -2.4 becomes -2.9 and truncates to -2.
     */
    public static int roundToInt(float value) {
        return (int) (value + (value < 0.0F ? -0.5F : 0.5F));
    }

    /**
     * Runs the engine twice on the same input. The first call fills the one-element arrays, which
     * act as output slots, with the measured maxima and averages. The second call writes to
     * outputPath, passing each maximum negated, so a maximum of -3.0 is passed as 3.0. Both return
     * codes, and the elapsed times counted from the start, are only logged.
     */
    public static void applySmartVolume(String inputPath, String outputPath) {
        CMSmartVolume cMSmartVolume = new CMSmartVolume();
        long currentTimeMillis = System.currentTimeMillis();
        float[] pMaxVoldB = new float[]{0.0f};
        float[] pMaxVoldB2 = new float[]{0.0f};
        float[] pAvgVoldB1 = new float[]{0.0f};
        float[] pAvgVoldB2 = new float[]{0.0f};
        int CMGetMaxAndAvgVolumeByFileWav = cMSmartVolume.CMGetMaxAndAvgVolumeByFileWav(inputPath, pMaxVoldB, pAvgVoldB1, -60.0f, 10.0f, pMaxVoldB2, pAvgVoldB2, -60.0f);
        Logger2.logDebug("PlayerHelper", "CMGetMaxAndAvgVolumeByFileWav end : " + (System.currentTimeMillis() - currentTimeMillis) + ",ret= " + CMGetMaxAndAvgVolumeByFileWav + ",pMaxVoldB= " + pMaxVoldB[0] + ",pMaxVoldB2= " + pMaxVoldB2[0] + ",pAvgVoldB1= " + pAvgVoldB1[0] + ",pAvgVoldB2= " + pAvgVoldB2[0]);
        int CMProcessVolumeByFileWav = cMSmartVolume.CMProcessVolumeByFileWav(inputPath, outputPath, pMaxVoldB[0] * -1.0f, pMaxVoldB2[0] * -1.0f);
        Logger2.logDebug("PlayerHelper", "CMProcessVolumeByFileWav end : " + (System.currentTimeMillis() - currentTimeMillis) + ",ret= " + CMProcessVolumeByFileWav);
    }

    /**
     * Reads the flag from OffFlag afresh on every call, with nothing cached here.
     */
    @Override
    public Object supply() {
        SupplierContext config = SupplierContexts.current;
        return OffFlag.INSTANCE.current().get();
    }

    /**
     * An empty array gives 0. The total is an int and wraps on overflow, so {Integer.MAX_VALUE, 1}
     * gives Integer.MIN_VALUE.
     */
    public static int sum(int[] values) {
        int sum = 0;
        for (int value : values) {
            sum += value;
        }
        return sum;
    }

    /**
     * printStackTrace writes the whole trace, including causes and suppressed exceptions, into the
     * in-memory writer. The flush ensures all of it reaches the StringWriter before it is read.
     */
    public static final String stackTraceToString(Throwable th) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        th.printStackTrace(printWriter);
        printWriter.flush();
        String trace = stringWriter.toString();
        Intrinsics.checkNotNullExpressionValue(trace, "sw.toString()");
        return trace;
    }

    /**
     * Encodes data with the kq.a_2.b charset and reads the signature as URL-safe Base64. Any
     * exception, such as bad Base64 or an unusable key, returns false, so false covers both a
     * mismatch and a failed check.
     */
    public static final boolean verifySignature(PublicKey key, String data, String signature) {
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(key);
            byte[] bytes = data.getBytes(kq.a_2.b);
            verifier.update(bytes);
            byte[] decoded = Base64.decode(signature, Base64.URL_SAFE);
            return verifier.verify(decoded);
        } catch (Exception e) {
            return false;
        }
    }

    // Maps a zero-based index to its one-based value; unknown indexes give 1.
    public static int valueForIndex(int index) {
        int[] values = {1, 2, 3};
        // For example, index 1 matches on the second pass, where value - 1 is 1, and returns 2;
        // index 5 runs the loop to its end.
        for (int position = 0; position < 3; position++) {
            int value = values[position];
            int valueIndex = value - 1;
            if (value == 0) {
                throw null;
            }
            if (valueIndex == index) {
                return value;
            }
        }
        return 1;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast is unchecked at run time, so the original throwable is
        // thrown unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...); no value is ever returned.
        throw (T) thrown;
    }
}
