package com.welrafen.kcrypt;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Stands in for the in-house native cipher library (not published). It is a plain stand-in, not
 * the vendor's cipher: encrypt() only puts a marker before the bytes, isEncrypted() looks for it and
 * decrypt() takes it off again (null for bytes without it), so what the app stores through it
 * reads back the same; data made by the real library is not read. getFileChecksum() is the MD5 of
 * the file in hex.
 */
public final class KCryptor {
    private static final byte[] MARK = {'K', 'C', 'S', 'T', 'U', 'B', 0, 1};

    private KCryptor() {
    }

    public static byte[] encrypt(byte[] data) {
        if (data == null) {
            return null;
        }
        byte[] out = Arrays.copyOf(MARK, MARK.length + data.length);
        System.arraycopy(data, 0, out, MARK.length, data.length);
        return out;
    }

    public static boolean isEncrypted(byte[] data) {
        return data != null && data.length >= MARK.length
                && Arrays.equals(Arrays.copyOf(data, MARK.length), MARK);
    }

    public static byte[] decrypt(byte[] data) {
        if (!isEncrypted(data)) {
            return null;
        }
        return Arrays.copyOfRange(data, MARK.length, data.length);
    }

    private static String getFileChecksum(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md5.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String getFileChecksum(String path) {
        return getFileChecksum(new File(path));
    }
}
