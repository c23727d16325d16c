/*
 * Static helpers that share no state and need no call order. setFileProperties restores a zip
 * entry's timestamp, then its attributes through applyFileAttributes. chooseEncodingMode picks one
 * of six encoding modes by adding a per-character cost for each mode, using findMinimumCost and
 * the character-class predicates. The rest are small standalone helpers: coroutine exception and
 * result wrapping, Parcel date reading and writing with -1 meaning null, hash capacity sizing, and
 * copying a content Uri into a file with okio.
 */
package app.util4;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;

import androidx.fragment.app.Fragment;

import app.audio3.FileUtils;
import app.download.UriPathResolver;
import app.init.CommonUtils;
import app.util.KuroAppUtils;

import com.daldatia.base.RequestUtils;
import kotlin.ResultKt;
import com.daldatia.page.userspacecenter.wrapper.WrapperActivity;
import com.lorvevo.app.kge.context.HeroApplication;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import kotlin.Result;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CompletedWithCancellation;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;
import kotlinx.coroutines.internal.CoroutineExceptionHandlerImpl_commonKt;

public class CommonToast {
    /**
     * All three parameters are ignored and nothing is stored.
     */
    public CommonToast(int minSDK, float minC, float maxC) {
    }

    /**
     * Bit 0 of i selects the default: when set, the passed job is discarded and the new JobImpl
     * has no parent; for example i = 1 always yields new JobImpl(null).
     */
    public static CompletableJob emptyResult(Job job, int i) {
        if ((i & 1) != 0) {
            job = null;
        }
        return new JobImpl(job);
    }

    /**
     * Throws for a null header or a missing file, restores the modification time when the header
     * holds a positive value, and then always applies the attribute flags.
     */
    public static void setFileProperties(net.lingala.zip4j.model.FileHeader fileHeader, File file) throws net.lingala.zip4j.exception.ZipException {

        if (fileHeader == null) {
            throw new net.lingala.zip4j.exception.ZipException("cannot set file properties: file header is null");
        }

        if (!file.exists()) {
            throw new net.lingala.zip4j.exception.ZipException("cannot set file properties: file doesnot exist");
        }

        long lastModifiedTime = fileHeader.getLastModifiedTime();
        if (lastModifiedTime > 0 && file.exists()) {
            Calendar cal = Calendar.getInstance();
            // Decode the DOS date/time value
            //Month should be 0-11 ..
            int dosTime = (int) lastModifiedTime;
            // The packed value holds years since 1980 in bits 25-31, month 1-12 in bits 21-24
            // (minus one for Calendar), day in bits 16-20, hour in 11-15, minute in 5-10 and
            // seconds/2 in bits 0-4; the shift left doubles those low bits, so a field of 15
            // becomes 30 seconds.
            cal.set(((dosTime >> 25) & 0x7f) + 1980, ((dosTime >> 21) & 0x0f) - 1, (dosTime >> 16) & 0x1f, (dosTime >> 11) & 0x1f,
                    (dosTime >> 5) & 0x3f, (dosTime << 1) & 0x3e);
            // Calendar.getInstance carries the current milliseconds, which would otherwise leak
            // into the stored time.
            cal.set(Calendar.MILLISECOND,0);
            file.setLastModified(cal.getTime().getTime());
        }

        // Runs even when no timestamp was stored, so attributes are still applied.
        applyFileAttributes(fileHeader, file, true, true, true, true);
    }

    public static final void checkToIndex(int toIndex, int size) {
        // toIndex equal to size is allowed, since it is an exclusive end.
        if (toIndex > size)
            throw new IndexOutOfBoundsException(RequestUtils.concat("toIndex (", toIndex, ") is greater than size (", size, ")."));
    }

    /**
     * Looks ahead from startpos, adding a fractional cost per character for each of six modes
     * (index 0-5). It returns early once at least four characters give a clear winner, or chooses
     * the cheapest mode at the end of the text. If startpos is already past the end, the current
     * mode is kept.
     */
    public static int chooseEncodingMode(CharSequence msg, int startpos, int currentMode) {
        if (startpos >= msg.length()) {
            return currentMode;
        }
        float[] charCounts;
        int i;
        // From mode 0, each other mode starts at a switch cost of 1 (1.25 for mode 5); from any
        // other mode, all start one unit higher and the current mode starts at 0.
        if (currentMode == 0) {
            charCounts = new float[]{0, 1, 1, 1, 1, 1.25f};
        } else {
            charCounts = new float[]{1, 2, 2, 2, 2, 2.25f};
            charCounts[currentMode] = 0;
        }

        i = 0;
        while (true) {

            // At the end of the text, mode 0 wins whenever it ties the minimum; otherwise a single
            // cheapest mode is taken in the order 5, 4, 2, 3, and any other tie falls back to 1.
            if ((startpos + i) == msg.length()) {
                byte[] charsProcessed = new byte[6];
                int min = Integer.MAX_VALUE;
                int[] intCharCounts = new int[6];
                min = findMinimumCost(charCounts, intCharCounts, min, charsProcessed);

                int minCount = 0;
                for (i = 0; i < 6; i++) {
                    minCount += charsProcessed[i];
                }

                if (intCharCounts[0] == min) {
                    return 0;
                }

                if (minCount == 1 && charsProcessed[5] > 0) {
                    return 5;
                }
                if (minCount == 1 && charsProcessed[4] > 0) {
                    return 4;
                }
                if (minCount == 1 && charsProcessed[2] > 0) {
                    return 2;
                }
                if (minCount == 1 && charsProcessed[3] > 0) {
                    return 3;
                }
                return 1;
            }
            char c = msg.charAt(startpos + i);
            i++;


            // Digits cost half a unit, so two digits share one; other characters first round up to
            // close a pending half. From 0, "12A" goes 0.5, 1.0, then ceil(1.0)+1 = 2.
            if (isDigit(c)) {
                charCounts[0] += 0.5f;
            } else if (isExtendedLatin(c)) {
                charCounts[0] = (float) Math.ceil(charCounts[0]);
                charCounts[0] += 2;
            } else {
                charCounts[0] = (float) Math.ceil(charCounts[0]);
                charCounts[0]++;
            }

            // Modes 1 and 2 charge 2/3 for space, digits and upper (mode 1) or lower (mode 2)
            // letters, 8/3 for codes 128-255 and 4/3 for anything else.
            Boolean upperCharSet = (c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z'));
            if (upperCharSet) {
                charCounts[1] += 2.0f / 3.0f;
            } else if (isExtendedLatin(c)) {
                charCounts[1] += 8.0f / 3.0f;
            } else {
                charCounts[1] += 4.0f / 3.0f;
            }

            Boolean lowerCharSet = (c == ' ' || (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z'));
            if (lowerCharSet) {
                charCounts[2] += 2.0f / 3.0f;
            } else if (isExtendedLatin(c)) {
                charCounts[2] += 8.0f / 3.0f;
            } else {
                charCounts[2] += 4.0f / 3.0f;
            }


            // Mode 3 charges 2/3 for the basic set, which includes '\r', '*' and '>'.
            if (isBasicCharset(c)) {
                charCounts[3] += 2.0f / 3.0f;
            } else if (isExtendedLatin(c)) {
                charCounts[3] += 13.0f / 3.0f;
            } else {
                charCounts[3] += 10.0f / 3.0f;
            }


            // Characters from space through '^' cost 3/4, so four of them fit in three units; the
            // byte cast leaves '^' unchanged.
            Boolean punctCharSet = (c >= ' ' && c <= ((byte) '^'));
            if (punctCharSet) {
                charCounts[4] += 0.75f;
            } else if (isExtendedLatin(c)) {
                charCounts[4] += 17.0f / 4.0f;
            } else {
                charCounts[4] += 13.0f / 4.0f;
            }
            charCounts[5] += 1;


            // Costs are rounded up before comparison; if no rule below returns, the loop reads the
            // next character.
            if (i >= 4) {
                int[] intCharCounts = new int[6];
                byte[] charsProcessed = new byte[6];
                findMinimumCost(charCounts, intCharCounts, Integer.MAX_VALUE, charsProcessed);
                int minCount = 0;
                for (int k = 0; k < 6; k++) {
                    minCount += charsProcessed[k];
                }

                if (intCharCounts[0] < intCharCounts[5] &&
                        intCharCounts[0] < intCharCounts[1] &&
                        intCharCounts[0] < intCharCounts[2] &&
                        intCharCounts[0] < intCharCounts[3] &&
                        intCharCounts[0] < intCharCounts[4]) {
                    return 0;
                }
                // Mode 5 also wins when it is cheaper than mode 0, or when none of modes 1-4
                // shares the minimum.
                if (intCharCounts[5] < intCharCounts[0] || ((charsProcessed[1] + charsProcessed[2] + charsProcessed[3] + charsProcessed[4]) == 0)) {
                    return 5;
                }

                if (minCount == 1 && charsProcessed[4] > 0) {
                    return 4;
                }
                if (minCount == 1 && charsProcessed[2] > 0) {
                    return 2;
                }
                if (minCount == 1 && charsProcessed[3] > 0) {
                    return 3;
                }

                // Mode 1 needs a margin of more than one unit over modes 0, 5, 4 and 2. A tie with
                // mode 3 is settled by scanning later characters: a '\r', '*' or '>' picks 3, and
                // the first character outside the basic set ends the scan in favour of 1.
                if (intCharCounts[1] + 1 < intCharCounts[0] &&
                        intCharCounts[1] + 1 < intCharCounts[5] &&
                        intCharCounts[1] + 1 < intCharCounts[4] &&
                        intCharCounts[1] + 1 < intCharCounts[2]) {
                    if (intCharCounts[1] < intCharCounts[3]) {
                        return 1;
                    }
                    if (intCharCounts[1] == intCharCounts[3]) {
                        for (int j = startpos + i + 1; j < msg.length(); j++) {
                            c = msg.charAt(j);
                            if (isSpecialChar(c)) {
                                return 3;
                            }
                            if (!isBasicCharset(c)) {
                                break;
                            }
                        }
                        return 1;
                    }
                }

            }
        }
    }

    /**
     * Rounds each cost up into intCharCounts and marks in charsProcessed every index equal to the
     * running minimum, clearing marks when a lower one appears. Costs {2.5,3,3,1.2,4,2} give
     * {3,3,3,2,4,2}, minimum 2, marks at 3 and 5. A smaller starting min than every cost leaves
     * nothing marked.
     */
    public static int findMinimumCost(float[] charCounts, int[] intCharCounts, int min, byte[] charsProcessed) {
        Arrays.fill(charsProcessed, (byte) 0);
        for (int i = 0; i < 6; i++) {
            intCharCounts[i] = (int) Math.ceil(charCounts[i]);
            int current = intCharCounts[i];
            if (min > current) {
                min = current;
                Arrays.fill(charsProcessed, (byte) 0);
            }
            if (min == current) {
                charsProcessed[i]++;
            }

        }
        return min;
    }

    /**
     * The context's handler is tried first. If that handler throws something other than the
     * original exception, the handler's failure is wrapped with the original added as suppressed.
     * If no handler is present, or the handler throws, the (possibly wrapped) exception goes to
     * the global uncaught handler.
     */
    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        try {
            CoroutineExceptionHandler coroutineExceptionHandler = context.get(CoroutineExceptionHandler.Key);

            // A null handler falls through to handleUncaughtCoroutineException below.
            if (coroutineExceptionHandler != null) {
                coroutineExceptionHandler.handleException(context, exception);
                return;
            }
        } catch (Throwable handlerException) {
            if (exception != handlerException) {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
                kotlin.ExceptionsKt.addSuppressed(runtimeException, exception);
                exception = runtimeException;
            }
            CoroutineExceptionHandlerImpl_commonKt.handleUncaughtCoroutineException(context, exception);
            return;
        }

        CoroutineExceptionHandlerImpl_commonKt.handleUncaughtCoroutineException(context, exception);
    }

    public static void throwIllegalCharacter(char c) {
        String hex = Integer.toHexString(c);
        // Left-pads the hex to four digits, e.g. 0x7 becomes "0007"; a char never needs more than
        // four.
        hex = "0000".substring(0, 4 - hex.length()) + hex;
        throw new IllegalArgumentException("Illegal character: " +
                c + " (0x" + hex + ")");
    }

    public static boolean isDigit(char c) {
        return (c >= '0' && c <= '9');
    }

    public static boolean isExtendedLatin(char c) {
        // Covers codes 128 through 255 inclusive.
        return (c >= 128 && c <= 255);
    }

    public static boolean isSpecialChar(char c) {
        return (c == '\r' || c == '*' || c == '>');
    }

    /**
     * Space, digits, uppercase A-Z and the three special characters.
     */
    public static boolean isBasicCharset(char c) {
        return isSpecialChar(c) || c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z');
    }

    public static Date readNullableDate(Parcel source) {
        long date = source.readLong();
        // -1 marks null, matching writeNullableDate, so a Date whose time is exactly -1 ms also
        // reads back as null.
        return date != -1 ? new Date(date) : null;
    }

    public static final Object unwrapValue(Object value, Continuation $completion) {
        // A CompletedExceptionally becomes a Result failure carrying its cause; any other value
        // passes through unchanged.
        return value instanceof CompletedExceptionally ? ResultKt.createFailure(((CompletedExceptionally) value).cause) : value;
    }

    public static final int findLineIndex(okio.SegmentedByteString $this$findLineIndex, int lineNumber) {
        // Binary search over the first segments.length entries of the directory; yields the insertion point when the key is absent
        int index = Arrays.binarySearch($this$findLineIndex.getDirectory$okio(), 0, $this$findLineIndex.getSegments$okio().length, lineNumber + 1);
        // A miss yields -(insertion point)-1, which ~ turns back into the insertion point:
        // searching 4 in {3,7} gives -2, then 1.
        return index >= 0 ? index : ~index;
    }

    /**
     * Only the first byte of the external attributes is examined; for values 1, 3, 33, 35 and 38
     * the file is made read-only when read is true, and other values leave it untouched.
     */
    public static void applyFileAttributes(net.lingala.zip4j.model.FileHeader fileHeader, File file, boolean read,
                                           boolean write, boolean exec, boolean setMadeByPermissions) throws net.lingala.zip4j.exception.ZipException {
        if (fileHeader.getExternalFileAttributes() == null) {
            return;
        }
        byte[] externalFileAttr = fileHeader.getExternalFileAttributes();

        switch (externalFileAttr[0]) {
            case 1: {
                if (read) {
                    CommonUtils.makeReadOnly(file);
                }

                break;
            }
            case 3: {
                if (read) {
                    CommonUtils.makeReadOnly(file);
                }

                break;
            }
            case 33: {
                if (read) {
                    CommonUtils.makeReadOnly(file);
                }

                break;
            }
            case 38: {
                if (read) {
                    CommonUtils.makeReadOnly(file);
                }

                break;
            }
            case 35: {
                if (read) {
                    CommonUtils.makeReadOnly(file);
                }

                break;
            }
            default:
        }
    }

    public static void openUserPage(Context context, String userId) {
        // The parsed id is passed straight to WrapperActivity.start.
        int id = KuroAppUtils.parseIntSafe(userId);
        WrapperActivity.start(context, id);
    }

    public static void startWrapperFromFragment(Fragment fragment, String userId) {
        int id = KuroAppUtils.parseIntSafe(userId);
        int uid = WrapperActivity.DEFAULT_CODE;
        // When memory is low, the method returns without starting anything.
        if (WrapperActivity.isMemoryLow(fragment.getContext()))
            return;
        Intent intent = new Intent(fragment.getContext(), WrapperActivity.class);
        // The target activity reads the id under the "user_id" key.
        intent.putExtra("user_id", id);
        fragment.startActivity(intent);

    }

    public static final Object createResult(Object value, Function1 obj) {
        // Only a Result.Failure yields an exception here; any other value, including null, is
        // treated as success.
        Throwable exception = value instanceof Result.Failure ? ((Result.Failure) value).exception : null;
        // A value carrying a failure becomes CompletedExceptionally; otherwise it is wrapped with obj only when obj
        // is non-null.
        return exception != null ? new CompletedExceptionally(exception, false) : (obj == null) ? value : new CompletedWithCancellation(value, obj);
    }

    public static Object createResultDefault(Object obj, Function1 function1, int i2) {
        // The same default-bit rule as emptyResult: bit 0 set drops the callback, so the value is
        // returned unwrapped or as CompletedExceptionally.
        if ((i2 & 1) != 0) {
            function1 = null;
        }
        return createResult(obj, function1);
    }
    public static void writeNullableDate(Parcel dest, Date date) {
        // Null is stored as -1 for readNullableDate to decode.
        dest.writeLong(date != null ? date.getTime() : -1);
    }

    /**
     * Sizes a table so maxSize entries stay under a 0.75 load factor: 12 gives 12/0.75+1 = 17,
     * sizes below 3 get one extra slot, and 2^30 or more caps at Integer.MAX_VALUE.
     */
    public static int computeHashCapacity(int maxSize) {
        if (maxSize < 3)
            return maxSize + 1;
        if (maxSize < 1073741824)
            return (int) ((float) maxSize / 0.75f + 1.0f);
        return Integer.MAX_VALUE;
    }

    /**
     * Any existing file at path is deleted, then the Uri is opened through the application's
     * content resolver and fully copied with okio. Source, sink and stream are closed innermost
     * first, and close failures are attached to the primary exception. A null stream skips
     * copying, but path is still returned. Every throwable is rethrown unchanged through rethrow.
     */
    public static final String copyUriToFile(UriPathResolver $this$copyToFile, Uri uri, String path) {
        String uriPathStr = path;

        Uri uri2 = uri;

        try {
            Intrinsics.checkNotNullParameter($this$copyToFile, "<this>");
            Intrinsics.checkNotNullParameter(uri2, "uri");
            Intrinsics.checkNotNullParameter(uriPathStr, "path");

            // Deleting first means a failed or skipped copy leaves no stale file behind.
            FileUtils.deleteQuietlyPath(uriPathStr);

            InputStream inputStream = HeroApplication.instance.getContentResolver().openInputStream(uri2);
            if (inputStream != null) {
                InputStream fileInputStream = inputStream;
                try {
                    okio.BufferedSink fileSink = okio.Okio.buffer(okio.Okio.sink(new File(uriPathStr)));
                    try {
                        okio.Source source = okio.Okio.source(fileInputStream);
                        try {
                            fileSink.writeAll(source);
                        } catch (Throwable th) {
                            kotlin.io.CloseableKt.closeFinally(source, th);
                            throw th;
                        }
                        kotlin.io.CloseableKt.closeFinally(source, null);
                    } catch (Throwable th) {
                        kotlin.io.CloseableKt.closeFinally(fileSink, th);
                        throw th;
                    }
                    kotlin.io.CloseableKt.closeFinally(fileSink, null);
                } catch (Throwable th) {
                    kotlin.io.CloseableKt.closeFinally(fileInputStream, th);
                    throw th;
                }
                kotlin.io.CloseableKt.closeFinally(fileInputStream, null);
            }
            return uriPathStr;
        } catch (Throwable th3) {
            throw rethrow(th3);
        }
    }

    /**
     * The unchecked cast lets checked exceptions escape without a throws clause; the returned type
     * lets callers write throw rethrow(...) so the compiler sees the method end there.
     */
    private static final <T extends Throwable> RuntimeException rethrow(Throwable $this$rethrow) throws T {
        throw (T) $this$rethrow;
    }


    public static Object defaultIfNull(Object obj, Object valueIfNull) {
        return obj == null ? valueIfNull : obj;
    }

}
