/*
 * Mixes three groups of static helpers. File and folder operations mostly wrap commons-io and turn
 * failures into a false return plus an optional log line. Small encoding helpers cover Base64,
 * byte escaping and byte-class tests. Carry-less polynomial arithmetic works on long arrays:
 * multiply splits operands into 49-bit limbs and combines mulWord partial products Karatsuba-style
 * into an eight-word result, which square then folds back into four words. The class also serves
 * as a ListenerCallback that dispatches to a DelegateListener, and as a Provider whose code comes
 * from LimitFlags.
 */
package app.audio3;

import android.content.Context;
import android.os.RemoteException;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;

import app.ads.BitInterleave;
import app.ads.ByteSequence;
import app.ads.DelegateListener;
import app.ads.ListenerCallback;

import app.measurement.service.Provider;
import app.recorder.ErrorUtils;
import app.reward.RewardHelper;
import com.daldatia.base.LogUtils;
import flags.LimitFlags;
import kotlinx.coroutines.internal.Segment;
import lombok.SneakyThrows;

public class FileUtils implements ListenerCallback, Provider {
    public static final int ZERO = 0;

    /**
     * A separate instance from INSTANCE; both behave the same because the class holds no instance
     * state.
     */
    public static final ListenerCallback LISTENER_CALLBACK = new FileUtils();

    public static final FileUtils INSTANCE = new FileUtils();

    /**
     * Unwraps a value that is either a Segment or the RewardHelper.NO_SEGMENT marker. The marker
     * throws IllegalStateException, and any other non-Segment value fails with ClassCastException
     * at the cast.
     */
    public static final Segment requireSegment(Object value) {
        if (value == RewardHelper.NO_SEGMENT) {
            throw new IllegalStateException("Does not contain segment".toString());
        }
        return (Segment) value;
    }

    /**
     * Adds the unreduced product of x and y onto zz. The product goes into a fresh zeroed buffer
     * because multiply XORs into its output. Multiply always leaves the eighth word zero, so xor
     * covering only seven words loses nothing.
     */
    public static void multiplyAdd(long[] x, long[] y, long[] zz) {
        long[] product = new long[8];
        multiply(x, y, product);
        xor(zz, product, zz);
    }

    /**
     * Applies expand then square n times, reusing one scratch buffer. The loop decrements before
     * testing, so n = 3 runs three rounds (n becomes 2, 1, then 0 and returns). Any n of 1 or less
     * still runs exactly one round.
     */
    public static void squareN(long[] x, int n, long[] z) {
        long[] expanded = new long[8];
        expand(x, expanded);
        square(expanded, z);
        while (true) {
            n--;
            if (n <= 0) {
                return;
            }
            expand(z, expanded);
            square(expanded, z);
        }
    }

    /**
     * Calls callback on whatever the reference holds at that moment, and does nothing if it is
     * empty. RemoteException and NullPointerException are logged and swallowed; other runtime
     * exceptions reach the caller.
     */
    public static void invokeListener(AtomicReference reference, ListenerCallback callback) {
        Object listener = reference.get();
        if (listener == null) {
            return;
        }
        try {
            callback.notifyListener(listener);
        } catch (RemoteException e) {
            com.google.gson.AdsLogger.error("#007 Could not call remote method.", e);
        } catch (NullPointerException e) {
            com.google.gson.AdsLogger.warn("NullPointerException occurs when invoking a method from a delegating listener.", e);
        }
    }

    /**
     * Empties the folder but keeps it. Returns false instead of throwing on any failure, including
     * a missing path or a path that is not a folder.
     */
    public static boolean cleanQuietly(String filePath) {
        if (Logger2.isLoggingEnabled()) {
            LogUtils.debugConcat("cleanQuietly: ", filePath, "hb.h0");
        }
        try {
            org.apache.commons.io.FileUtils.cleanDirectory(new File(filePath));
            return true;
        } catch (Exception e) {
            if (Logger2.isLoggingEnabled()) {
                Logger2.logError("hb.h0", "cleanQuietly: " + e);
            }
            return false;
        }
    }

    /**
     * Recursively copies an asset path into destPath. A non-empty asset listing marks a folder,
     * whose entries are each recursed into; an empty listing means a single file, copied in 1 KB
     * chunks. Existing files are kept unless force is true. Any exception is printed and
     * swallowed, so a failure midway leaves a partial copy.
     */
    public static void copyAssets(Context context, String assetPath, String destPath, boolean force) {
        try {
            String[] list = context.getAssets().list(assetPath);
            if (list != null) {
                if (list.length > 0) {
                    File file = new File(destPath);
                    // A folder that neither exists nor can be created ends this call silently, and
                    // all its entries are skipped.
                    if (!file.exists() && !file.mkdirs()) {
                        return;
                    }
                    for (String name : list) {
                        // The empty string denotes the asset root, where entry names are used
                        // alone so no leading separator is added.
                        if (!assetPath.equals("")) {
                            copyAssets(context, assetPath + File.separator + name, destPath + File.separator + name, force);
                        } else {
                            copyAssets(context, name, destPath + File.separator + name, force);
                        }
                    }
                    return;
                }
                File file2 = new File(destPath);
                if (file2.exists() && !force) {
                    return;
                }
                // Try-with-resources closes both streams on every exit, including the return
                // inside the loop.
                try (InputStream input = context.getAssets().open(assetPath);
                     FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = input.read(buffer);
                        if (read != -1) {
                            fileOutputStream.write(buffer, 0, read);
                        } else {
                            fileOutputStream.flush();
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a short identity for obj: its class name, then '{', then its identity hash in hex. A
     * null obj appends the word null instead.
     */
    public static void appendObjectInfo(Object obj, StringBuilder builder) {
        if (obj == null) {
            builder.append("null");
            return;
        }
        String simpleName = obj.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the text after the last '.' of the
        // binary name is used instead, for example Outer$1 from com.example.Outer$1.
        if (simpleName.length() <= 0) {
            String name = obj.getClass().getName();
            int lastIndexOf = name.lastIndexOf(46);
            simpleName = lastIndexOf > 0 ? name.substring(lastIndexOf + 1) : name;
        }
        builder.append(simpleName);
        builder.append('{');
        builder.append(Integer.toHexString(System.identityHashCode(obj)));
    }

    /**
     * Builds the path by joining parent and child, and leaves any existing file or folder at it
     * untouched. Otherwise it creates missing parent folders and then an empty file. The mkdirs
     * results are ignored.
     */
    public static void createFileWithParents(String parent, String child) throws IOException {
        File file = new File(ErrorUtils.concat(parent, child));
        if (file.isDirectory()) {
            if (!file.exists()) {
                file.mkdirs();
                return;
            }
            return;
        }
        if (file.exists()) {
            return;
        }
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        file.createNewFile();
    }

    /**
     * Same as encodeBase64 but with flags 10 instead of 0. A null array gives null instead of
     * throwing.
     */
    public static String encodeBase64Wrapped(byte[] data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data, 10);
    }

    // Carry-less multiply of a 49-bit word by y into z[zOff] and z[zOff + 1]
    public static void mulWord(long x, long y, long[] z, int zOff) {
        // table[k] holds the carry-less product of y and the 3-bit value k, built by shifting and
        // XORing; for example, table[5] is (y << 2) ^ y.
        long[] table = new long[8];
        table[1] = y;
        table[2] = table[1] << 1;
        table[3] = table[2] ^ y;
        table[4] = table[2] << 1;
        table[5] = table[4] ^ y;
        table[6] = table[3] << 1;
        table[7] = table[6] ^ y;
        // Bits 0..5 of x are handled here with two 3-bit lookups. The loop covers the rest in
        // 15-bit chunks at shifts 36, 21 and 6, so bits 0 through 50 are all consumed.
        int bits = (int) x;
        long first = table[bits & 7];
        long low = (table[(bits >>> 3) & 7] << 3) ^ first;
        long high = 0L;
        int shift = 36;
        do {
            int chunk = (int) (x >>> shift);
            long part = table[chunk & 7] ^ (table[(chunk >>> 3) & 7] << 3) ^ (table[(chunk >>> 6) & 7] << 6)
                    ^ (table[(chunk >>> 9) & 7] << 9) ^ (table[(chunk >>> 12) & 7] << 12);
            low ^= part << shift;
            // An unsigned shift by -shift acts as a shift by 64 - shift in Java, which catches the
            // bits of part that overflowed past bit 63 of low.
            high ^= part >>> -shift;
            // shift runs 36, 21, 6, and then -9 ends the loop, giving three iterations.
            shift -= 15;
        } while (shift > 0);
        // The 49-bit mask keeps the low limb, and everything above bit 48 goes to the next word.
        // Both words are XORed in, so the target words must start at zero or already hold a sum to
        // add to.
        z[zOff] ^= 562949953421311L & low;
        z[zOff + 1] ^= (low >>> 49) ^ (high << 15);
    }

    /**
     * Multiplies two four-word polynomials by splitting each into four 49-bit limbs and combining
     * limb products Karatsuba-style. zz must be all zero on entry because every mulWord XORs into
     * it. The final step repacks the 49-bit-aligned words into 64-bit words and leaves zz[7] zero.
     */
    public static void multiply(long[] x, long[] y, long[] zz) {
        long[] xParts = new long[4];
        long[] yParts = new long[4];
        split(x, xParts);
        split(y, yParts);
        // The four diagonal limb products are placed first. The XOR passes that follow spread them
        // so the later cross-term products can be added, with XOR taking the place of subtraction.
        mulWord(xParts[0], yParts[0], zz, 0);
        mulWord(xParts[1], yParts[1], zz, 1);
        mulWord(xParts[2], yParts[2], zz, 2);
        mulWord(xParts[3], yParts[3], zz, 3);
        for (int i = 5; i > 0; i--) {
            zz[i] = zz[i] ^ zz[i - 1];
        }
        mulWord(xParts[0] ^ xParts[1], yParts[0] ^ yParts[1], zz, 1);
        mulWord(xParts[2] ^ xParts[3], yParts[2] ^ yParts[3], zz, 3);
        for (int i = 7; i > 1; i--) {
            zz[i] = zz[i] ^ zz[i - 2];
        }
        long x02 = xParts[0] ^ xParts[2];
        long x13 = xParts[1] ^ xParts[3];
        long y02 = yParts[0] ^ yParts[2];
        long y13 = yParts[1] ^ yParts[3];
        // This product of the full cross sums, together with the two middle products below,
        // supplies the remaining cross terms.
        mulWord(x02 ^ x13, y02 ^ y13, zz, 3);
        long[] middle = new long[3];
        mulWord(x02, y02, middle, 0);
        mulWord(x13, y13, middle, 1);
        long m0 = middle[0];
        long m1 = middle[1];
        long m2 = middle[2];
        zz[2] = zz[2] ^ m0;
        zz[3] = (m0 ^ m1) ^ zz[3];
        zz[4] = zz[4] ^ (m2 ^ m1);
        zz[5] = zz[5] ^ m2;
        long z0 = zz[0];
        long z1 = zz[1];
        long z2 = zz[2];
        long z3 = zz[3];
        long z4 = zz[4];
        long z5 = zz[5];
        long z6 = zz[6];
        long z7 = zz[7];
        // Repacks words that start at multiples of 49 bits into consecutive 64-bit words. For
        // example, the new zz[1] starts at bit 64: it takes old word 1 shifted right by 15 (64 -
        // 49) and old word 2 shifted left by 34 (98 - 64).
        zz[0] = z0 ^ (z1 << 49);
        zz[1] = (z1 >>> 15) ^ (z2 << 34);
        zz[2] = (z2 >>> 30) ^ (z3 << 19);
        zz[3] = (z3 >>> 45) ^ (z4 << 4) ^ (z5 << 53);
        zz[4] = (z4 >>> 60) ^ (z6 << 38) ^ (z5 >>> 11);
        zz[5] = (z6 >>> 26) ^ (z7 << 23);
        zz[6] = z7 >>> 41;
        zz[7] = 0;
    }

    /**
     * Writes content into the app's files folder under name, encrypted with KCryptor when asked;
     * a failure is logged.
     */
    public static void saveFile(Context context, String name, String content, boolean encrypt) {
        // getBytes uses the platform default charset, so the saved bytes depend on it.
        // MODE_PRIVATE replaces any earlier file with the same name.
        byte[] bytes = content.getBytes();
        if (encrypt) {
            bytes = com.welrafen.kcrypt.KCryptor.encrypt(bytes);
        }
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(bytes);
        } catch (IOException e) {
            Logger2.logError("FileUtils", "saveFile: " + e);
        }
    }

    /**
     * Returns false when the path is blank or already exists, so false does not mean the folder is
     * missing; otherwise it returns the result of mkdirs.
     */
    public static boolean makeDirectory(String dirPath) {
        if (Utils.isEmptyString(dirPath)) {
            return false;
        }
        File file = new File(dirPath);
        if (file.exists()) {
            return false;
        }
        return file.mkdirs();
    }

    /**
     * Follows the same rule as makeDirectory for the parent folder: false for a blank path, a path
     * with no parent, or a parent that already exists.
     */
    public static boolean makeParentDirectories(String filePath) {
        if (Utils.isEmptyString(filePath)) {
            return false;
        }
        File parentFile = new File(filePath).getParentFile();
        if (parentFile == null || parentFile.exists()) {
            return false;
        }
        return parentFile.mkdirs();
    }

    /** Deletes a folder with everything in it (commons-io's deleteDirectory). */
    public static void deleteDirectory(File directory) throws IOException {
        org.apache.commons.io.FileUtils.deleteDirectory(directory);
    }

    /**
     * SneakyThrows lets the IOException from commons-io escape without a throws clause, so callers
     * must catch Exception to handle a failed move.
     */
    @SneakyThrows
    public static void moveFile(File sourceFile, File destFile) {
        if (Logger2.isLoggingEnabled()) {
            Logger2.logDebug("hb.h0", "moveFile: " + sourceFile + " -> " + destFile);
        }
        org.apache.commons.io.FileUtils.moveFile(sourceFile, destFile);
    }

    /**
     * The LimitFlags value is narrowed to int, keeping only its low 32 bits.
     */
    @Override
    public Object getCode() {
        return Integer.valueOf((int) LimitFlags.INSTANCE.get().longValue());
    }

    /**
     * The listener must be a DelegateListener; anything else throws ClassCastException, which
     * invokeListener does not catch.
     */
    @Override
    public void notifyListener(Object listener) {
        ((DelegateListener) listener).dispatch();
    }

    public FileUtils() {
        super();
    }

    public static String encodeBase64(byte[] data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data, 0);
    }

    /**
     * For signed bytes, b > -65 holds for every value except 0x80 to 0xBF, the UTF-8 continuation
     * range, so both ASCII bytes and lead bytes pass.
     */
    public static boolean isValidUtf8Lead(byte b2) {
        return b2 > -65;
    }

    /**
     * Refuses folders: returns false for a folder, a missing file or a failed delete.
     */
    public static boolean deleteFile(String path) {
        if (Logger2.isLoggingEnabled()) {
            LogUtils.debugConcat("deleteFile: ", path, "hb.h0");
        }
        File file = new File(path);
        if (!file.isDirectory() && file.delete()) {
            return true;
        }
        return false;
    }

    /**
     * Reads seven words and folds the high words x4..x6 back into the low words with shifts of 1,
     * 14, 50 and 63. Only bit 0 of t3 is kept in z[3], giving a four-word result.
     */
    public static void square(long[] xx, long[] z) {
        long x0 = xx[0];
        long x1 = xx[1];
        long x2 = xx[2];
        long x3 = xx[3];
        long x4 = xx[4];
        long x5 = xx[5];
        long x6 = xx[6];
        long t4 = x4 ^ (x6 >>> 50);
        long partial = (x3 ^ (x6 >>> 1)) ^ (x6 << 14);
        long t3 = partial ^ (x5 >>> 50);
        // t3 >>> 1 drops the bit kept in z[3], and the shifted value is folded again into z[0] and
        // z[1].
        long shifted = t3 >>> 1;
        z[0] = x0 ^ (t4 << 63);
        z[0] = z[0] ^ shifted;
        z[0] = z[0] ^ (shifted << 15);
        z[1] = (shifted >>> 49) ^ (x1 ^ (x5 << 63));
        z[1] = z[1] ^ (t4 >>> 1);
        z[1] = z[1] ^ (t4 << 14);
        z[2] = (x2 ^ (x6 << 63)) ^ (t4 >>> 50);
        z[2] = z[2] ^ (x5 >>> 1);
        z[2] = z[2] ^ (x5 << 14);
        z[3] = t3 & 1;
    }

    /**
     * Cuts a four-word value into 49-bit limbs at bit offsets 0, 49, 98 and 147. For parts[2], 98
     * - 64 = 34 gives x1 >>> 34, and 128 - 98 = 30 gives x2 << 30. The last limb is not masked.
     */
    public static void split(long[] x, long[] parts) {
        long x0 = x[0];
        long x1 = x[1];
        long x2 = x[2];
        long x3 = x[3];
        parts[0] = 562949953421311L & x0;
        parts[1] = ((x0 >>> 49) ^ (x1 << 15)) & 562949953421311L;
        parts[2] = ((x1 >>> 34) ^ (x2 << 30)) & 562949953421311L;
        parts[3] = (x2 >>> 19) ^ (x3 << 45);
    }

    /**
     * Deletes the file, or a folder with its contents, and returns false on failure instead of
     * throwing.
     */
    public static boolean deleteQuietly(File file) {
        if (Logger2.isLoggingEnabled()) {
            Logger2.logDebug("hb.h0", "deleteQuietly: " + file);
        }
        return org.apache.commons.io.FileUtils.deleteQuietly(file);
    }

    /**
     * Spreads each of the first three words into two words of zz through BitInterleave. Only bit 0
     * of x[3] is copied to zz[6], matching the single bit that square keeps in z[3].
     */
    public static void expand(long[] x, long[] zz) {
        BitInterleave.expand(x[0], zz, 0);
        BitInterleave.expand(x[1], zz, 2);
        BitInterleave.expand(x[2], zz, 4);
        zz[6] = x[3] & 1;
    }

    public static boolean isAscii(byte b2) {
        return b2 >= 0;
    }

    /**
     * Multiplies into a zeroed eight-word buffer, then folds the result to four words with square.
     */
    public static void multiplyReduce(long[] x, long[] y, long[] z) {
        long[] product = new long[8];
        multiply(x, y, product);
        square(product, z);
    }

    /**
     * Covers indexes 0..6 only. z may be the same array as x or y, since each index is read before
     * it is written.
     */
    public static void xor(long[] x, long[] y, long[] z) {
        z[0] = x[0] ^ y[0];
        z[1] = x[1] ^ y[1];
        z[2] = x[2] ^ y[2];
        z[3] = x[3] ^ y[3];
        z[4] = x[4] ^ y[4];
        z[5] = x[5] ^ y[5];
        z[6] = x[6] ^ y[6];
    }

    /**
     * Only IOException becomes false; other exceptions from copyFile reach the caller.
     */
    public static boolean copyFileQuietly(String src, String dest) {
        try {
            copyFile(src, dest);
            return true;
        } catch (IOException e) {
            if (Logger2.isLoggingEnabled()) {
                Logger2.logError("hb.h0", "copyFileQuietly: " + e);
            }
            return false;
        }
    }

    public static boolean deleteQuietlyPath(String path) {
        return deleteQuietly(new File(path));
    }

    /**
     * Returns false without touching the file system when Utils.hasText rejects the path.
     */
    public static boolean fileExists(String path) {
        return Utils.hasText(path) && new File(path).exists();
    }

    /**
     * Renders bytes as a C-style escaped string. Quotes and backslash get a backslash, seven
     * control bytes get letter escapes, other bytes outside 32..126 become three octal digits, and
     * the rest are copied as characters.
     */
    public static String escapeBytes(ByteSequence bytes) {
        StringBuilder builder = new StringBuilder(bytes.length());
        for (int i = 0; i < bytes.length(); i++) {
            byte value = bytes.byteAt(i);
            if (value != 34) {
                if (value != 39) {
                    if (value == 92) {
                        builder.append("\\\\");
                    } else {
                        switch (value) {
                            case 7:
                                builder.append("\\a");
                                break;
                            case 8:
                                builder.append("\\b");
                                break;
                            case 9:
                                builder.append("\\t");
                                break;
                            case 10:
                                builder.append("\\n");
                                break;
                            case 11:
                                builder.append("\\v");
                                break;
                            case 12:
                                builder.append("\\f");
                                break;
                            case 13:
                                builder.append("\\r");
                                break;
                            default:
                                // Builds the octal escape of the unsigned byte. For -1 (0xFF) the
                                // digits are 3, 7, 7, giving \377; for 31 they are 0, 3, 7, giving
                                // \037.
                                if (value < 32 || value > 126) {
                                    builder.append('\\');
                                    builder.append((char) (((value >>> 6) & 3) + 48));
                                    builder.append((char) (((value >>> 3) & 7) + 48));
                                    builder.append((char) ((value & 7) + 48));
                                    break;
                                } else {
                                    builder.append((char) value);
                                    break;
                                }
                        }
                    }
                } else {
                    builder.append("\\'");
                }
            } else {
                builder.append("\\\"");
            }
        }
        return builder.toString();
    }

    public static boolean fileExistsIn(String parent, String fileName) {
        return fileExists(android.support.v4.media.StringBuilderFactory.create(parent).append(File.separator).append(fileName).toString());
    }

    /**
     * Throws the IOException from commons-io; copyFileQuietly is the form that returns false
     * instead.
     */
    public static void copyFile(String srcPath, String outputFile) throws IOException {
        if (Logger2.isLoggingEnabled()) {
            Logger2.logDebug("hb.h0", "copyFile: " + srcPath + " -> " + outputFile);
        }
        org.apache.commons.io.FileUtils.copyFile(new File(srcPath), new File(outputFile));
    }

    public static boolean moveFileQuietly(File sourceFile, File destFile) {
        try {
            // commons-io moveFile refuses an existing destination, so an existing destFile is
            // deleted first. If that delete fails, the IOException thrown below is caught and
            // false is returned, as for any failure from moveFile itself.
            if (!destFile.exists() || destFile.delete()) {
                moveFile(sourceFile, destFile);
                return true;
            }
            throw new IOException("Destination '" + destFile + " delete on exists failed.");
        } catch (Exception e) {
            if (Logger2.isLoggingEnabled()) {
                Logger2.logError("hb.h0", "moveFileQuietly: " + e);
            }
            return false;
        }
    }

    public static boolean moveFileByPath(String fromPath, String toPath) {
        return moveFileQuietly(new File(fromPath), new File(toPath));
    }
}
