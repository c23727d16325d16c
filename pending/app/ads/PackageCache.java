/*
 * Stores downloaded packages on disk and records the current one in SharedPreferences. install
 * writes a package's jar and extra data into a per-name directory under a cache folder that is
 * split by CPU architecture id. It can verify the jar, then saves an encoded record as current,
 * moves the old current record to the previous key and deletes every other entry in the folder.
 * commitPackage rewrites only the extra data and the current record. Both methods hold one static
 * lock shared by all instances, and each outcome goes as a numeric code to an optional
 * EventReporter.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.d0_2;

import com.daldatia.network.AppUtils;
import com.daldatia.network.ResultKt;

import java.io.File;
import java.security.GeneralSecurityException;
import java.util.HashSet;

public final class PackageCache {
    /**
     * install and commitPackage synchronize on this shared object, so instances cannot interleave
     * their file and preference updates.
     */
    public static final Object LOCK = new Object();
    /**
     * Decides which parse registry readRecord uses: the full one when true, the empty one when
     * false.
     */
    public boolean enabled = false;
    /**
     * CPU architecture id as a decimal string, for example id 3 gives "3". It names the cache
     * subfolder and is used to build the preference keys.
     */
    public final String dirName;
    /**
     * May be null, and every reporting call checks for it.
     */
    public final EventReporter logger;
    public final Context context;
    public final SharedPreferences preferences;

    public PackageCache(Context context, CpuArch cpuArch, EventReporter reporter, boolean enabled) {
        this.context = context;
        this.dirName = Integer.toString(cpuArch.getId());
        this.preferences = context.getSharedPreferences("", 0);
        this.logger = reporter;
        this.enabled = enabled;
    }

    /**
     * Copies the bundle's name, key, start time, end time and version into a PackageRecord, then
     * encodes its bytes as a string with ResultKt.encodeBytes. readRecord reverses this with
     * decodeBytes and parseFrom.
     */
    public static String encode(PackageBundle bundle) {
        MessageBuilderBase builder = PackageRecord.newBuilder();
        String name = bundle.getInfo().getName();
        // Each setter is preceded by this guard: if the builder has already built, ensureMutable
        // runs and isBuilt is reset before builder.instance is written.
        if (builder.isBuilt) {
            builder.ensureMutable();
            builder.isBuilt = false;
        }
        PackageRecord.setName((PackageRecord) builder.instance, name);
        String key = bundle.getInfo().getKey();
        if (builder.isBuilt) {
            builder.ensureMutable();
            builder.isBuilt = false;
        }
        PackageRecord.setKey((PackageRecord) builder.instance, key);
        long startTime = bundle.getInfo().getStartTime();
        if (builder.isBuilt) {
            builder.ensureMutable();
            builder.isBuilt = false;
        }
        PackageRecord.setStartTime((PackageRecord) builder.instance, startTime);
        long endTime = bundle.getInfo().getEndTime();
        if (builder.isBuilt) {
            builder.ensureMutable();
            builder.isBuilt = false;
        }
        PackageRecord.setEndTime((PackageRecord) builder.instance, endTime);
        long version = bundle.getInfo().getVersion();
        if (builder.isBuilt) {
            builder.ensureMutable();
            builder.isBuilt = false;
        }
        PackageRecord.setVersion((PackageRecord) builder.instance, version);
        return ResultKt.encodeBytes(((PackageRecord) builder.build()).toByteData().toByteArray());
    }

    /**
     * Returns true only when both files are written, the jar passes verification if a verifier is
     * given, the commit succeeds and old entries are pruned. Each false return first reports its
     * own code.
     */
    public final boolean install(PackageBundle pkgInfo, d0_2 verifierHolder) {
        long currentTimeMillis = System.currentTimeMillis();
        synchronized (LOCK) {
            PackageRecord readRecord = this.readRecord(1);
            String name = pkgInfo.getInfo().getName();
            // A bundle with the same name as the current record is rejected with 4014, so install
            // never overwrites the current package's directory.
            if (readRecord != null && readRecord.getName().equals(name)) {
                this.report(4014, currentTimeMillis);
                return false;
            }
            long checkStart = System.currentTimeMillis();
            File packageDir = this.dirFor(name);
            // An existing directory is not fatal. It reports 4023 with 1 or 0 flags for
            // is-directory and is-file, then 4015, and falls through to overwrite the files.
            if (packageDir.exists()) {
                boolean isDirectory = packageDir.isDirectory();
                String fileFlag = "1";
                String dirFlag = isDirectory ? fileFlag : "0";
                boolean isFile = packageDir.isFile();
                if (!isFile) {
                    fileFlag = "0";
                }
                StringBuilder sb = new StringBuilder(dirFlag.length() + 5 + fileFlag.length());
                sb.append("");
                sb.append(dirFlag);
                sb.append("");
                sb.append(fileFlag);
                String details = sb.toString();
                EventReporter reporter = this.logger;
                if (reporter != null) {
                    reporter.reportDetail(4023, checkStart, details);
                }
                this.report(4015, checkStart);
            } else if (!packageDir.mkdirs()) {
                boolean canWrite = packageDir.canWrite();
                String one = "1";
                String writable = canWrite ? one : "0";
                if (writable.length() == 0) {
                    writable = new String("");
                } else {
                    writable = "".concat(writable);
                }
                EventReporter reporter = this.logger;
                if (reporter != null) {
                    reporter.reportDetail(4024, checkStart, writable);
                }
                this.report(4015, checkStart);
                return false;
            }
            File targetDir = this.dirFor(name);
            File jarFile = new File(targetDir, "pcam.jar");
            File extraFile = new File(targetDir, "");
            // The jar is written before the extra data. Either failure stops with 4016 or 4017 and
            // leaves any bytes already written on disk.
            if (!AppUtils.writeBytes(jarFile, pkgInfo.getJarData().toByteArray())) {
                this.report(4016, currentTimeMillis);
                return false;
            } else if (!AppUtils.writeBytes(extraFile, pkgInfo.getExtraData().toByteArray())) {
                this.report(4017, currentTimeMillis);
                return false;
            } else {
                // Verification runs only when a holder is passed, and its d0 must be a
                // JarVerifier. A GeneralSecurityException counts as a failed check, and a failed
                // check deletes the whole package directory.
                if (verifierHolder != null) {
                    boolean verified;
                    try {
                        verified = ((JarVerifier) verifierHolder.d0).verify(jarFile);
                    } catch (GeneralSecurityException unused) {
                        verified = false;
                    }
                    if (true != verified) {
                        this.report(4018, currentTimeMillis);
                        AppUtils.deleteRecursively(targetDir);
                        return false;
                    }
                }
                String encoded = encode(pkgInfo);
                long commitStart = System.currentTimeMillis();
                // The old current value is read before editing so it moves to the previous key in
                // the same commit, keeping one step of history. With no old value, the previous
                // key is left unchanged.
                String previous = this.preferences.getString(currentKey(), null);
                SharedPreferences.Editor editor = this.preferences.edit();
                editor.putString(currentKey(), encoded);
                if (previous != null) {
                    editor.putString(this.prevKey(), previous);
                }
                // commit() writes synchronously. On failure it reports 4019 and returns while the
                // new files stay in place.
                if (!editor.commit()) {
                    this.report(4019, commitStart);
                    return false;
                }
                // Keep only the directories of the current and previous records.
                HashSet hashSet = new HashSet();
                // Records are reread after the commit, so the set holds the names just saved. For
                // example, installing B over current A keeps A and B and deletes a leftover C.
                PackageRecord currentRecord = this.readRecord(1);
                if (currentRecord != null) {
                    hashSet.add(currentRecord.getName());
                }
                PackageRecord previousRecord = this.readRecord(2);
                if (previousRecord != null) {
                    hashSet.add(previousRecord.getName());
                }
                // Entries are matched by file name only, so any stray file or folder in the
                // architecture folder is deleted too.
                for (File entry : new File(this.context.getDir("pccache", 0), this.dirName).listFiles()) {
                    if (!hashSet.contains(entry.getName())) {
                        AppUtils.deleteRecursively(entry);
                    }
                }
                // The success code is timed from the start of the method, not from the commit.
                this.report(5014, currentTimeMillis);
                return true;
            }
        }
    }

    /**
     * Rewrites the extra data in the package's directory and overwrites the current record. It
     * does not write or verify the jar and does not move the old record to the previous key. It
     * reports 4020 on a write failure, then 5015 or 4021 depending on the commit.
     */
    public final boolean commitPackage(PackageBundle packageInfo) {
        long currentTimeMillis = System.currentTimeMillis();
        synchronized (LOCK) {
            File packageDir = this.dirFor(packageInfo.getInfo().getName());
            if (!AppUtils.writeBytes(new File(packageDir, ""), packageInfo.getExtraData().toByteArray())) {
                this.report(4020, currentTimeMillis);
                return false;
            }
            String encoded = encode(packageInfo);
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putString(currentKey(), encoded);
            boolean commit = editor.commit();
            if (commit) {
                this.report(5015, currentTimeMillis);
            } else {
                this.report(4021, currentTimeMillis);
            }
            return commit;
        }
    }

    public final File dirFor(String name) {
        // getDir creates the pccache folder if needed, but the architecture and name subfolders
        // are not created here. install's mkdirs does that.
        File dir = this.context.getDir("pccache", 0);
        return new File(new File(dir, this.dirName), name);
    }

    public final String prevKey() {
        String valueOf = String.valueOf(this.dirName);
        // The key is built from dirName, so instances with different architecture ids read and
        // write different keys in the same preferences file.
        return valueOf.length() != 0 ? "".concat(valueOf) : new String("");
    }

    public final String currentKey() {
        String valueOf = String.valueOf(this.dirName);
        return valueOf.length() != 0 ? "".concat(valueOf) : new String("");
    }

    /**
     * Drops the event when no reporter was given. startTime is the millisecond timestamp taken
     * when the reported step began.
     */
    public final void report(int code, long startTime) {
        EventReporter reporter = this.logger;
        if (reporter != null) {
            reporter.report(code, startTime);
        }
    }

    // 1 reads the current record, any other value the previous one.
    public final PackageRecord readRecord(int which) {
        String str;
        if (which == 1) {
            str = this.preferences.getString(this.currentKey(), null);
        } else {
            str = this.preferences.getString(this.prevKey(), null);
        }
        // A missing key returns null without reporting anything.
        if (str == null) {
            return null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (false) {
                throw (ProtoParseException) null;
            }
            // Reverses encode: the string is decoded to bytes and parsed with the registry that
            // enabled selects.
            byte[] bytes = ResultKt.decodeBytes(str);
            ByteData empty = ByteData.EMPTY;
            return PackageRecord.parseFrom(ByteData.copyFrom(bytes, 0, bytes.length),
                    this.enabled ? ParseRegistry.getFull() : ParseRegistry.getEmpty());
        } catch (ProtoParseException unused) {

        } catch (NullPointerException unused2) {
            // A parse exception returns null silently, a NullPointerException reports 2029 and any
            // other RuntimeException reports 2032. Each failure ends in null.
            this.report(2029, currentTimeMillis);
        } catch (RuntimeException unused3) {
            this.report(2032, currentTimeMillis);
        }
        return null;
    }
}
