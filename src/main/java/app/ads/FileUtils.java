/*
 * Static helpers for the app's file storage: they pick a storage root from the external storage
 * state, read and write whole files (some encrypted with KCryptor), prune cached files by age, and
 * test whether songs and lyrics are cached. Most file helpers swallow their exceptions and report
 * failure through null, "" or false, so callers must check results instead of catching. The class
 * also detects the CPU architecture, from the first extracted .so file's ELF header or else from
 * the platform's ABI properties. It reads and writes records packed five ints apiece into an int
 * array. Its two shared instances serve as a Releasable and as a Resolver.
 */
package app.ads;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.CloseableCoroutineScope;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.common.api.Status;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.welrafen.kcrypt.KCryptor;

import app.api.ApiException;
import app.api.ExceptionWithStatus;
import app.audio3.Logger2;
import app.audio3.Toaster;
import app.download.LocalSongManager;
import app.download.RecordManager;
import app.measurement.service.Resolver;
import app.util.AppLogger;
import app.util.Checksum;
import app.util.KuroAppUtils;
import app.util.SharedPrefsHelper;
import kotlin.jvm.internal.Intrinsics;
import com.daldatia.base.CachePaths;
import app.util4.CommonToast;
import app.pool.RecyclePool;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.DefaultExecutorKt;
import kotlinx.coroutines.DelayKt;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import okio.FileSystem;
import okio.Path;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.Unit;
import services.ServiceLocator;
import slots.Entry;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

public class FileUtils implements Releasable, Resolver {
    /**
     * Shared instance handed out through the Releasable interface; release casts each issue to
     * RecyclePool.Recyclable and recycles it.
     */
    public static final Releasable instance = new FileUtils();
    /**
     * A second, separate instance typed as FileUtils, used where the Resolver side (resolve) is
     * needed.
     */
    public static final FileUtils resolverInstance = new FileUtils();

    /**
     * A null path counts as absent rather than throwing.
     */
    public static boolean fileExists(String path) {
        if (path == null) {
            return false;
        }
        return new File(path).exists();
    }

    /**
     * Passes when the file is at least expectedSize bytes long, and also when the path is null or
     * the file does not exist, because a missing file returns true before its length is read.
     */
    public static boolean isFileSizeAtLeast(long expectedSize, String path) {
        if (!fileExists(path)) {return true;}
        return (new File(path).length() >= expectedSize);
    }

    /**
     * Level 2 is Log.VERBOSE, so the message is written only when verbose logging is enabled for
     * the tag.
     */
    public static void logVerbose(String tag, String message) {
        if (Log.isLoggable(tag, 2)) {
            Log.v(tag, message);
        }
    }

    /**
     * Level 5 is Log.WARN, so the message is written only when warnings are loggable for the tag.
     */
    public static void logWarning(String tag, String message) {
        if (Log.isLoggable(tag, 5)) {
            Log.w(tag, message);
        }
    }

    /**
     * Makes the set last at least as long as its slowest member. Example: members with delay 100
     * and duration 300, and with delay 0 and duration 500, give totalDuration max(400, 500) = 500.
     * The list is modified in place, so it must accept add.
     */
    public static void playAnimatorsTogether(AnimatorSet animatorSet, List<Animator> items) {
        long totalDuration = 0L;
        int size = items.size();
        for (int index = 0; index < size; ++index) {
            Animator animator = items.get(index);
            totalDuration = Math.max(totalDuration, animator.getStartDelay() + animator.getDuration());
        }

        // Placeholder animator lasting as long as the longest delay plus duration.
        Animator delayPlaceholder = ValueAnimator.ofInt(0, 0);
        delayPlaceholder.setDuration(totalDuration);
        // Putting the placeholder first adds it to the set together with the real animators.
        items.add(0, delayPlaceholder);

        animatorSet.playTogether(items);
    }

    /**
     * Reads the whole file in one call, with the buffer sized by available(). Returns null for a
     * null or blank path, or when opening or reading throws.
     */
    public static byte[] readFileBytes(String path) {
        if (path != null && path.trim().length() > 0) {
            InputStream stream = null;
            try {
                stream = new FileInputStream(path);
                int length = stream.available();
                byte[] buffer = new byte[length];
                // The number of bytes read is not checked; the buffer is returned as allocated.
                stream.read(buffer, 0, length);
                return buffer;
            } catch (IOException e) {
            } finally {
                if (stream != null) {
                    try {
                        // A failed close is ignored so that a buffer already read is still
                        // returned.
                        stream.close();
                    } catch (IOException ex) {
                    }
                }
            }
        }
        return null;
    }

    /** The file's bytes as Base64 text without line breaks (how a chat voice or picture is sent); "" when it cannot be read. */
    public static String encodeFile(String path) {
        byte[] bytes = readFileBytes(path);
        return bytes == null ? "" : android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
    }

    /**
     * Returns the text with every line, the last one included, ended by "\r\n", whatever line
     * endings the file used. Example: a file holding "a\nb" gives "a\r\nb\r\n". A blank
     * charsetName falls back to the platform default charset. A file that cannot be opened gives
     * "". charsetName must not be null, because it is trimmed before any check.
     */
    public static String readTextFile(String path, String charsetName) {
        String text = "";
        String encoding = charsetName.trim();

        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        StringBuffer stringBuffer = new StringBuffer("");
        try {
            fileInputStream = new FileInputStream(path);
            if (!encoding.equals("")) {
                inputStreamReader = new InputStreamReader(fileInputStream, encoding);
            } else {
                inputStreamReader = new InputStreamReader(fileInputStream);
            }
            bufferedReader = new BufferedReader(inputStreamReader);
            String lineRead = "";
            try {
                while ((lineRead = bufferedReader.readLine()) != null) {
                    stringBuffer.append(lineRead + "\r\n");
                }
            } catch (Exception ex) {
                // A read error mid-file discards the text read so far, so "" is returned.
                stringBuffer.setLength(0);
            }
            String content = stringBuffer.toString();
            bufferedReader.close();
            inputStreamReader.close();
            fileInputStream.close();
            text = content;
        } catch (IOException e) {
        }
        return  text;
    }

    /**
     * Counterpart of readDecryptedText: encodes the text as UTF-8, encrypts it with KCryptor and
     * replaces any existing file through writeFileBytes. A null or blank path or null content
     * writes nothing. Failures are only printed.
     */
    public static void saveEncryptedText(String path, String content) {
        if (path == null || path.trim().length() <= 0 || content == null) {
            return;
        }
        try {
            byte[] plain = content.getBytes("UTF-8");
            byte[] cipher = KCryptor.encrypt(plain);
            writeFileBytes(path, cipher);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads files written by saveEncryptedText as well as plain ones. Only content longer than 16
     * bytes that KCryptor recognises as encrypted is decrypted; all other bytes are decoded as
     * they stand in charsetName. Returns null when the file cannot be read or decoding throws.
     */
    public static String readDecryptedText(String path, String charsetName) {
        try {
            byte[] bytes = readFileBytes(path);
            if (bytes != null) {
                if (bytes.length > 16) {
                    byte[] tag = new byte[16];
                    System.arraycopy(bytes, 0, tag, 0, 16);
                    if (KCryptor.isEncrypted(bytes)) {
                        byte[] plain = KCryptor.decrypt(bytes);
                        return new String(plain, charsetName);
                    }
                }
                return new String(bytes, charsetName);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returned paths end in "/" so callers can append relative names directly. With
     * preferBuiltInStorage the app's local files directory from CachePaths is used. Otherwise,
     * when external storage is "shared" the result is null. When it is "mounted" the external
     * storage directory is used, and in any other state the application's files directory is used.
     */
    public static String getStoragePath(boolean preferBuiltInStorage) {
        if (preferBuiltInStorage) {
            return CachePaths.INSTANCE.getFilesLocalDir();
        }

        String state = Environment.getExternalStorageState();
        if (state == null) {
            state = "";
        }
        if ("shared".equals(state)) {
            return null;
        }

        File directory = state.equals("mounted")
                ? Environment.getExternalStorageDirectory() :
                (hasInternalStorage() ? HeroApplication.instance.getFilesDir() : null);

        return (directory != null) ? (directory.getPath() + "/") : null;
    }

    /**
     * Every cache path in this class is built from this root, so KuroAppUtils.useTestServer
     * decides between the CachePaths directory and the external or internal one.
     */
    public static String getStorageRoot() {
        return getStoragePath(KuroAppUtils.useTestServer);
    }

    /**
     * A missing file reports the current time, so an age check based on it treats the file as
     * brand new.
     */
    public static long getFileLastModified(String filePath) {
        File target = new File(filePath);
        return target.exists() ? target.lastModified() : System.currentTimeMillis();
    }

    /**
     * Prunes files under the storage root older than expiredAge hours. The file whose absolute
     * path equals the "chatBackgroundUrl" preference is never deleted here. Subdirectories are
     * handed to deleteExpiredFiles, which does not make that exception and also removes
     * directories it empties. The top directory itself is kept.
     */
    public static void deleteExpiredInDir(String relativeDir, float expiredAge) {
        try {
            File target = new File(FileUtils.getStorageRoot() + relativeDir);
            if (!target.exists()) {
                return;
            }

            if (target.isFile()) {
                deleteIfExpired(target, expiredAge);
            } else {
                File[] children = target.listFiles();
                if (children != null && children.length > 0) {
                    for (File child : children) {
                        // The preference is read again for each child, so a background change made
                        // during the loop is honoured.
                        String backgroundPath = SharedPrefsHelper.get(ActivityHolder.getInstance().getContext(), "chatBackgroundUrl", "").toString();
                        //聊天背景文件不可删除
                        if (!backgroundPath.equals(child.getAbsolutePath())) {
                            if (child.isFile()) {
                                deleteIfExpired(child, expiredAge);
                            } else {
                                FileUtils.deleteExpiredFiles(child.getAbsolutePath(), expiredAge);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Math.abs makes a timestamp in the future count as an age too. Example: timeLimit 24 gives 24
     * × 3.6e6 = 86,400,000 ms. A file modified exactly one day ago is deleted.
     */
    public static void deleteIfExpired(File file, float timeLimit) {
        long age = Math.abs(System.currentTimeMillis() - file.lastModified());
        // timeLimit is given in hours
        if (age >= timeLimit * 3.6E06F) {
            file.delete();
        }
    }

    /**
     * Empties target depth first through the okio FileSystem. Each directory is emptied by
     * recursion before its own delete is attempted, and target itself is not deleted. A target
     * that cannot be listed because it does not exist is a silent no-op. An IOException on one
     * entry does not stop the others; only the first one is rethrown after the loop.
     */
    public static final void deleteTree(FileSystem fileStore, Path target) throws IOException {
        List<Path> children;
        try {
            children = fileStore.list(target);
        } catch (FileNotFoundException e) {
            // Nothing to list; ignore it.
            return;
        }

        IOException failure = null;
        for (Path node : children) {
            try {
                if (fileStore.metadata(node).isDirectory()) {
                    deleteTree(fileStore, node);
                }
                fileStore.delete(node);
            } catch (IOException e) {
                if (failure == null) {
                    failure = e;
                }
            }
        }
        if (failure != null) {
            throw failure;
        }
    }

    /**
     * Replaces the file at path with buffer. A null or empty buffer leaves any existing file
     * untouched. The parent directory is not created here. Errors, including a missing parent, are
     * printed and not thrown, so the caller cannot tell a failed write from a successful one.
     */
    public static void writeFileBytes(String path, byte[] buffer) {
        if (buffer == null || buffer.length <= 0) {
            return;
        }

        FileOutputStream fos = null;
        try {
            File target = new File(path);
            if (target.exists()) {
                boolean delete = target.delete();
                AppLogger.getInstance().writeLog("文件:" + path + "  删除文件 === " + delete);
            }
            target.createNewFile();
            fos = new FileOutputStream(target);
            fos.write(buffer, 0, buffer.length);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Rewrites the whole file as UTF-8. Each existing line is re-ended with "\r\n" and logline is
     * added after them without a line end, so it only gets one on the next append. Example: a file
     * holding "a" plus the line "b" gives "a\r\nb". The cost grows with the file's size.
     */
    public static void appendTextLine(String path, String logline) {
        ensureParentDir(path);
        String stringText = "";
        String oldText = "";
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileInputStream fileInputStream = new FileInputStream(file);
            FileOutputStream fileOutputStream = null;
            try {
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            while ((stringText = bufferedReader.readLine()) != null) {
                oldText = oldText + stringText + "\r\n";
            }
            bufferedReader.close();
            oldText += logline;

            // The writer is opened only after the reader has consumed the whole file, because
            // opening the output stream truncates it.
            fileOutputStream = new FileOutputStream(file);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
            outputStreamWriter.write(oldText);
            outputStreamWriter.close();
            inputStreamReader.close();
            } finally {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                fileInputStream.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Parent directories are made only when the target itself does not exist yet. path must have a
     * parent, since getParentFile is used without a null check.
     */
    public static void ensureParentDir(String path) {
        File target = new File(path);
        if (!target.exists()) {
            File parent = target.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
        }
    }

    /**
     * Compares the free space for the app in whole megabytes against 10. Example: 4096-byte blocks
     * with 2560 available give 10,485,760 bytes, which is 10 MB, so the result is true. A null
     * directory gives false.
     */
    public static boolean hasEnoughSpace(File directory) {
        if (directory == null || directory.getPath() == null) {
            return false;
        }

        StatFs statFs = new StatFs(directory.getPath());
        long sizePerBlock = statFs.getBlockSize();
        long usedSpace = statFs.getAvailableBlocks() * sizePerBlock;
        int freeSpaceMb = (int)(((usedSpace / 1024L) / 1024L));
        //只要可用空间大于10M就返回true
        return freeSpaceMb >= 10;
    }

    public static boolean hasInternalStorage() {
        return HeroApplication.instance.getFilesDir() != null;
    }

    /**
     * Makes the same choice as getStoragePath(false) but as a boolean: "shared" is unavailable,
     * "mounted" is available, and any other state depends on the app's files directory. Any
     * exception gives false.
     */
    public static boolean isStorageAvailable() {
        boolean storageState = false;
        try {
            String state = Environment.getExternalStorageState();
            if (state == null) {
                state = "";
            }
            if ("shared".equals(state)) {
                return false;
            }
            return state.equals("mounted") ? true : hasInternalStorage();
        } catch (Exception ex) {
            System.out.println("异常");
            return storageState;
        }
    }

    /**
     * Only regular files are removed. A null path, a missing path or a directory gives false
     * without deleting anything.
     */
    public static boolean deleteFile(String path) {
        try {
            if (path == null) {return false;}
            File target = new File(path);
            if (!target.exists()) {
                return false;
            }
            if (target.isDirectory()) {
                return false;
            }
            return target.delete();
        } catch (Exception ignored) {}
        return false;
    }

    /**
     * A plain file is deleted directly. An empty or unlistable directory is deleted and reported
     * as true whether or not that delete succeeds. When includeSubDir is false, subdirectories are
     * left in place, so the final delete of a non-empty directory fails and false is returned.
     */
    public static boolean deleteDir(String path, boolean includeSubDir) {
        boolean result = false;
        try {
            File target = new File(path);
            if (!target.exists()) {
                return false;
            }
            if (target.isFile()) {
                return target.delete();
            }
            File[] files = target.listFiles();
            if (files == null || files.length <= 0) {
                target.delete();
                return true;
            }
            result = deleteChildren(files, target, includeSubDir, result);
        } catch (Exception ignored) {}
        return result;
    }

    // Deletes the children (stopping at the first file that can't be deleted), then the directory itself.
    private static boolean deleteChildren(File[] arr, File target, boolean includeSubDir, boolean result) {
        int len = arr.length;
        File[] children = target.listFiles();
        for (int i = 0; i < len; ++i) {
            File child = children[i];
            if (child.isFile()) {
                boolean deleted = child.delete();
                if (!deleted) {
                    break;
                }
            } else if (includeSubDir) {
                deleteDir(child.getAbsolutePath(), true);
            }
        }

        result = new File(target.toString()).delete();
        return result;
    }

    /**
     * Recursive age-based pruning with the same hour-based limit as deleteIfExpired. After its
     * files are pruned, each directory, the starting one included, is removed if nothing is left
     * in it.
     */
    public static void deleteExpiredFiles(String path, float expiredAge) {
        try {
            File target = new File(path);

            if (!target.exists()) {
                return;
            }

            if (target.isFile()) {
                deleteIfExpired(target, expiredAge);
            } else {
                File[] children = target.listFiles();
                if (children != null && children.length > 0) {
                    for (File child : children) {
                        if (child.isFile()) {
                            deleteIfExpired(child, expiredAge);
                        } else {
                            FileUtils.deleteExpiredFiles(child.getAbsolutePath(), expiredAge);
                        }
                    }

                    // Only succeeds if the directory is empty by now
                    target.delete();
                } else {
                    // Delete the empty directory
                    target.delete();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * mkdirs creates any missing parents. Its boolean outcome is only logged, so an existing
     * directory or a failure is not reported to the caller.
     */
    public static void createDirectory(String path) {
        Logger2.logDebug("",  "创建文件夹: " + path + " 结果:" + new File(path).mkdirs());
    }

    /**
     * Copies the stream in 1 KB chunks and returns target on success. It returns null when
     * opening, writing or closing the output fails. The input stream is not closed here, so the
     * caller still owns it.
     */
    public static File copyStreamToFile(File target, InputStream inputStream) {
        FileOutputStream fos = null;
        boolean copied = false;
        try {
            fos = new FileOutputStream(target);
            byte[] buffer = new byte[1024];
            int length;
            // The loop also stops when read returns 0, not only at end of stream (-1).
            while ((length = inputStream.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
            fos.flush();
            copied = true;
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
        return copied ? target : null;
    }

    /**
     * Writes buffer only when nothing exists at path yet, creating parent directories first. An
     * existing file is kept as is, even if its content differs. If creating or writing fails, the
     * partly written file is deleted.
     */
    public static void writeFileIfAbsent(String path, byte[] buffer) {
        if (buffer == null || buffer.length <= 0) {
            return;
        }

        ensureParentDir(path);
        FileOutputStream fos = null;
        try {
            File target = new File(path);
            if (target.exists()) {
                return;
            }
            target.createNewFile();
            fos = new FileOutputStream(target);
            fos.write(buffer, 0, buffer.length);
            fos.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
            FileUtils.deleteFile(path);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks storage before downloads or saves and shows a failure toast when they cannot go
     * ahead. Error 1 means external storage is "shared" (sorry_no_sd). Error 2 means less than 10
     * MB is free on mounted external storage, or on the internal files directory otherwise
     * (lack_memory). Returns true only when neither error applies.
     */
    public static boolean checkStorageSpace() {
        int errCode = 0;
        // Check the SD card
        String state = Environment.getExternalStorageState();
        if (state == null) {
            state = "";
        }
        String checkName = "shared";
        if (checkName.equals(state)) {
            errCode = 1;
        } else {
            String phoneStatus = "mounted";
            if (state.equals(phoneStatus) ? !FileUtils.hasEnoughSpace(Environment.getExternalStorageDirectory()) :
                    hasInternalStorage() && !FileUtils.hasEnoughSpace(HeroApplication.instance.getFilesDir())) {
                errCode = 2;
            }
        }

        if (errCode == 1 || errCode == 2) {
            if (errCode == 1) {
                Toaster.showFailure(HeroApplication.instance, KuroAppUtils.getStringById(R.string.sorry_no_sd));
            } else {
                Toaster.showFailure(HeroApplication.instance, KuroAppUtils.getStringById(R.string.lack_memory));
            }
            return false;
        }
        return true;
    }

    /**
     * Returns the file name without its last extension, or null when the path is null or nothing
     * exists there. Example: "/x/song.mp3" gives "song", "a.tar.gz" gives "a.tar", and a name
     * without a dot is returned whole.
     */
    public static String stripExtension(String path) {
        if (path == null) {
            return null;
        }
        File target = new File(path);
        String fileName;
        if (target.exists()) {
            fileName = target.getName();
            int dotPos = fileName.lastIndexOf(".");
            return dotPos == -1 ? fileName : fileName.substring(0, fileName.lastIndexOf("."));
        }
        return null;
    }

    /**
     * Null or blank input gives "" instead of a hash of the empty text.
     */
    public static String encodeOrEmpty(String value) {
        return value != null && value.trim().length() > 0
                ? Checksum.hash(value) : "";
    }

    /**
     * Despite the name, the result starts after the second-to-last "/" and so keeps the parent
     * segment. Example: "a/dir/name.mp3" gives "dir/name". The extension is cut only when the last
     * "." comes after that start. A path with fewer than two slashes, such as "a/name.mp3", gives
     * "". So do null and blank input.
     */
    public static String getFileBaseName(String fileFullPathUrl) {
        String slash = "/";
        String dot = ".";
        String fileName = "";
        if (fileFullPathUrl != null && fileFullPathUrl.trim().length() > 0) {
            int posSlash = fileFullPathUrl.lastIndexOf(slash);
            if (posSlash > 0) {
                String temp = fileFullPathUrl.substring(0, posSlash);
                int posSlash2 = temp.lastIndexOf(slash);
                int pointBegin = posSlash2 + 1;
                int pointDot = fileFullPathUrl.lastIndexOf(dot);
                int pointEnd = pointDot > pointBegin ? fileFullPathUrl.lastIndexOf(dot) : fileFullPathUrl.length();
                if (pointBegin > 0 && pointEnd > 0 && pointEnd > pointBegin) {
                    fileName = fileFullPathUrl.substring(pointBegin, pointEnd);
                }
            }
        }
        return fileName;
    }

    /**
     * Type 3 looks in LocalSongManager.LOCAL_SONG_DIR. Type 1 is always reported as cached without
     * touching disk. Every other type checks the resolved audio path under the storage root's
     * "MdkbKge/song/" directory.
     */
    public static boolean isSongCached(String songId, int songType) {
        return songType == 3
                ? new File(LocalSongManager.LOCAL_SONG_DIR + songId).exists()
                : songType == 1 ? true :
                new File(KuroAppUtils.resolveAudioPath(getStorageRoot() + "MdkbKge/song/" + songId)).exists();
    }

    /**
     * Type 4 needs only the song file. Every other type needs both the song file in chorusSongDir
     * and songId + ".lrc" in chorusLrcDir.
     */
    public static boolean isLyricsCached(String songId, int songType) {
        File songFile = new File(KuroAppUtils.resolveAudioPath(getStorageRoot() + KuroAppUtils.chorusSongDir + "/" + songId));
        File lyricsFile = new File(getStorageRoot() + KuroAppUtils.chorusLrcDir + "/" + songId + ".lrc");
        if (songType == 4)
            return songFile.exists();

        return songFile.exists() && lyricsFile.exists();
    }

    // Deletes the cached files of a song unless a recording refers to it
    public static void deleteSongCache(String songId) {
        if (songId.trim().length() <= 0) {
            return;
        }

        // Keeping the files while a recording references the song stops a saved recording from
        // losing its audio and lyrics.
        if (RecordManager.getInstance().hasRecordByRemoteId(songId)) {
            return;
        }

        // Both the song and the tone file are removed, and deleteFile quietly skips those that are
        // missing.
        FileUtils.deleteFile(getStorageRoot() + KuroAppUtils.chorusSongDir + "/" + songId);
        FileUtils.deleteFile(getStorageRoot() + KuroAppUtils.chorusToneDir + "/" + songId);

        // Lyrics
        StringBuilder builder = new StringBuilder();
        builder.append(getStorageRoot());
        String lrcDir = KuroAppUtils.chorusLrcDir;
        builder.append(lrcDir).append("/").append(songId).append(".lrc");
        // The builder already ends in ".lrc", so this removes "<id>.lrc.templrc", the temporary
        // form of the lyric file. The "_2" pair below follows the same pattern.
        FileUtils.deleteFile(builder.append(".templrc").toString());
        FileUtils.deleteFile(getStorageRoot() + lrcDir + "/" + songId + ".lrc");

        FileUtils.deleteFile(getStorageRoot() + lrcDir + "/" + songId + "_2.lrc.templrc");
        FileUtils.deleteFile(getStorageRoot() + lrcDir + "/" + songId + "_2.lrc");
    }

    /**
     * Nothing happens when the source is missing. Otherwise any existing destination file is
     * deleted first and the source is copied in 1 KB chunks. Errors are only printed, so a failed
     * copy can leave a partial or missing destination.
     */
    public static void copyFile(String srcPath, String dstPath) {
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            if (new File(srcPath).exists()) {
                input = new FileInputStream(srcPath);
                byte[] buffer = new byte[1024];
                int readLen;
                deleteFile(dstPath);
                output = new FileOutputStream(dstPath);
                while ((readLen = input.read(buffer)) != -1) {
                    output.write(buffer, 0, readLen);
                }
                output.flush();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ignored) {}
            }
            if (output != null) {
                try {
                    output.close();
                } catch (Exception ignored) {}
            }
        }
    }

    /**
     * Searches each direct child's subtree, the child included, in child order, and returns the
     * first match. tree's own id is never matched. A non-ViewGroup gives null.
     */
    public static View findChildView(View tree, int targetId) {
        if(!(tree instanceof ViewGroup))
            return null;
        ViewGroup decorView = (ViewGroup) tree;
        for(int i=0; i<decorView.getChildCount(); i++){
            View child = decorView.getChildAt(i);
            child = child.findViewById(targetId);
            if(child!=null){
                return child;
            }
        }
        return null;
    }


    /**
     * A Status that carries a resolution becomes an ExceptionWithStatus, so callers can tell
     * resolvable failures from plain ApiExceptions.
     */
    public static ApiException toApiResult(Status status) {
        if (status.hasResolution()) {
            return new ExceptionWithStatus(status);
        }
        return new ApiException(status);
    }

    /**
     * Uses the context's interceptor when it implements Delay itself, and otherwise falls back to
     * the coroutine library's default Delay.
     */
    public static final Delay dispatcherOf(CoroutineContext $this$unsafeDispatcher) {
        CoroutineContext.Element element = $this$unsafeDispatcher.get(ContinuationInterceptor.Key);
        return element instanceof Delay ? (Delay) element : DefaultExecutorKt.getDefaultDelay();
    }

    /**
     * A suspend-style call from Java: the result is either the suspended marker or the completed
     * value, and resumption goes through continuation.
     */
    public static final Object delayFor(long timeMillis, Continuation continuation) {
        return DelayKt.delay(timeMillis, continuation);
    }

    /**
     * Looks first at the app's extracted native libraries in dataDir/lib. Only the first .so
     * file's 20-byte ELF header is read. A missing lib directory or no .so files gives UNKNOWN,
     * which triggers the platform fallback below. A big-endian, unrecognised, short or unreadable
     * header gives UNSUPPORTED, and no fallback follows. The final choice is logged when a logger
     * is given.
     */
    public static final ArchSpec detectCpuArch(Context context, ArchLogger logger) {
        ArchSpec cpuArch;

        File appLibDir = new File(new File(context.getApplicationInfo().dataDir), "lib");
        if (appLibDir.exists()) {
            File[] filesInLib = appLibDir.listFiles(new FileNameFilter(Pattern.compile(".*\\.so$", Pattern.CASE_INSENSITIVE)));
            if (filesInLib == null || 0 == filesInLib.length) {
                if (null != logger) {
                    logger.log(5017, "No .so");
                }
                cpuArch = ArchSpec.UNKNOWN;
            } else {
                // Try to detect CPU architecture from the first extracted .so file
                ArchSpec elfArch = null;
                try (FileInputStream fis = new FileInputStream(filesInLib[0])) {
                    byte[] buf = new byte[20];
                    if (fis.read(buf) == buf.length) {
                        byte[] t = new byte[2];
                        // ELF byte 5 is the data encoding; 2 means big-endian, and no supported
                        // architecture uses it here.
                        if (buf[5] == 2) {
                            logArchDebugInfo(buf, null, context, logger);
                            elfArch = ArchSpec.UNSUPPORTED;
                        } else {
                            // Otherwise: OK to treat as little-endian
                            t[0] = buf[t.length + 17];
                            t[1] = buf[t.length + 16];
                            ByteBuffer bb = ByteBuffer.wrap(t);
                            switch (bb.getShort()) {
                                case 3:
                                    elfArch = ArchSpec.X86;
                                    break;
                                case 40:
                                    elfArch = ArchSpec.ARM7;
                                    break;
                                case 62:
                                    elfArch = ArchSpec.X86_64;
                                    break;
                                case 183:
                                    elfArch = ArchSpec.ARM64;
                                    break;
                                default:
                                    logArchDebugInfo(buf, null, context, logger);
                                    elfArch = ArchSpec.UNSUPPORTED;
                                    break;
                            }
                        }
                    }
                }
                catch (IOException ioe) {
                    logArchDebugInfo(null, ioe.toString(), context, logger);
                    elfArch = null;
                }
                // A short read or an I/O error leaves the architecture unsupported
                cpuArch = elfArch != null ? elfArch : ArchSpec.UNSUPPORTED;
            }
        } else {
            if (null != logger) {
                logger.log(5017, "No lib/");
            }
            cpuArch = ArchSpec.UNKNOWN;
        }

        // os.arch is used as it stands only when it is "i686" or "armv71". Otherwise the first
        // entry of Build.SUPPORTED_ABIS is used, read by reflection so a missing field is logged
        // rather than fatal. When that is absent or empty, Build.CPU_ABI and then CPU_ABI2 are
        // used.
        if (ArchSpec.UNKNOWN == cpuArch) {
            // As a fallback, infer arch from host platform
            final HashSet<String> LEGACY_CPU_ABIS = new HashSet<>(Arrays.asList("i686", "armv71"));
            String cpu = OsProperty.OS_ARCH.getValue();
            if (TextUtils.isEmpty(cpu) || !LEGACY_CPU_ABIS.contains(cpu)) {
                String arches[] = null;
                try {
                    arches = (String[]) Build.class.getField("SUPPORTED_ABIS").get(null);
                } catch (NoSuchFieldException nsf) {
                    if (null != logger) {
                        logger.logException(2024, 0L, nsf);
                    }
                } catch (IllegalAccessException iae) {
                    if (null != logger) {
                        logger.logException(2024, 0L, iae);
                    }
                }
                if (null != arches && arches.length > 0) {
                    cpu = arches[0];
                } else {
                    cpu = Build.CPU_ABI;
                    if (null == cpu) {
                        cpu = Build.CPU_ABI2;
                    }
                }
            }

            if (TextUtils.isEmpty(cpu)) {
                logArchDebugInfo(null, "Empty dev arch", context, logger);
                cpuArch = ArchSpec.UNSUPPORTED;
            } else {
                // Names are compared ignoring case, and both the kernel-style and the ABI-style
                // names are accepted for x86 and ARMv7.
                if (cpu.equalsIgnoreCase("i686") || cpu.equalsIgnoreCase("x86")) {
                    cpuArch = ArchSpec.X86;
                } else if (cpu.equalsIgnoreCase("x86_64")) {
                    cpuArch = ArchSpec.X86_64;
                } else if (cpu.equalsIgnoreCase("arm64-v8a")) {
                    cpuArch = ArchSpec.ARM64;
                } else if (cpu.equalsIgnoreCase("armeabi-v7a") || cpu.equalsIgnoreCase("armv71")) {
                    cpuArch = ArchSpec.ARM7;
                } else {
                    logArchDebugInfo(null, cpu, context, logger);
                    cpuArch = ArchSpec.UNSUPPORTED;
                }
            }
        }

        if (null != logger) {
            logger.log(5018, cpuArch.name());
        }

        return cpuArch;
    }

    /**
     * Builds one "key:value;" diagnostic line with os.arch, the supported ABIs when reflection
     * finds them, CPU_ABI, CPU_ABI2 and, when given, the raw ELF header bytes and a debug note.
     * Nothing is built when no logger is given.
     */
    public static final void logArchDebugInfo(byte[] elf, String dbg, Context context, ArchLogger logger) {
        if (null == logger) {
            return;
        }

        StringBuilder sb = new StringBuilder("os.arch:");
        sb.append(OsProperty.OS_ARCH.getValue());
        sb.append(';');

        try {
            String supportedAbis[] = (String[]) Build.class.getField("SUPPORTED_ABIS").get(null);
            if (null != supportedAbis) {
                sb.append("supported_abis:");
                sb.append(Arrays.toString(supportedAbis));
                sb.append(';');
            }
        } catch (NoSuchFieldException|IllegalAccessException exc2) {
        }

        sb.append("CPU_ABI:");
        sb.append(Build.CPU_ABI);
        sb.append(";CPU_ABI2:");
        sb.append(Build.CPU_ABI2);
        sb.append(';');

        if (null != elf) {
            sb.append("ELF:");
            sb.append(Arrays.toString(elf));
            sb.append(';');
        }

        if (null != dbg) {
            sb.append("dbg:").append(dbg).append(";");
        }

        logger.log(4007, sb.toString());
    }

    /**
     * For values 0 to 7 this is the number of set bits. Example: 5 (binary 101) gives 2. Every
     * other value, negative ones included, maps to 3.
     */
    public static final int levelOf(int value) {
        int i = value;
        switch (i) {
            case 0:
                return 0;
            case 1:
            case 2:
            case 4:
                return 1;
            case 3:
            case 5:
            case 6:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * Records are packed five ints apiece, so record index starts at index × 5. Example: record
     * 2's field 3 is element 13.
     */
    public static final int getField3(int[] $this$field, int index) {
        return $this$field[(index * 5) + 3];
    }

    public static final int getField2(int[] $this$field, int index) {
        return $this$field[(index * 5) + 2];
    }

    public static final void setField2(int[] $this$field, int index, int value) {
        $this$field[(index * 5) + 2] = value;
    }

    /**
     * Field 3 must not be negative; a negative value throws IllegalArgumentException before the
     * array is changed.
     */
    public static final void setField3(int[] $this$field, int index, int value) {
        if (!(value >= 0)) {
            String str = "Failed requirement.";
            throw new IllegalArgumentException(str.toString());
        }
        $this$field[(index * 5) + 3] = value;
    }

    /**
     * Binary search over entries sorted by value, where a negative value stands for value + size
     * before comparing. Example: with size 10, a stored -2 compares as 8. Returns the matching
     * index, or -(insertion point + 1) when no entry matches.
     */
    public static final int binarySearch(ArrayList<Entry> $this$findInsertionWithOffset,
                                                 int value, int size) {
        int lo = 0;
        int hi = $this$findInsertionWithOffset.size() - 1;

        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int midVal = $this$findInsertionWithOffset.get(mid).value;
            if (midVal < 0) {
                midVal += size;
            }

            int cmp = Intrinsics.compare(midVal, value);

            if (cmp < 0) {
                lo = mid + 1;
            } else if (cmp > 0) {
                hi = mid - 1;
            } else {
                return mid; // key found
            }
        }
        return -(lo + 1);  // key not found
    }

    /**
     * The result depends on the declaration order of ArchSpec, so reordering its constants changes
     * which ones count.
     */
    public static boolean isKnownArch(ArchSpec os) {
        // Ordinals 1 to 4 count as known architectures
        int ordinal = os.ordinal();
        return ordinal == 1 || ordinal == 2 || ordinal == 3 || ordinal == 4;
    }

    public static final void setField4(int[] $this$field, int index, int value) {
        $this$field[(index * 5) + 4] = value;
    }

    public static final int getField4(int[] $this$field, int index) {
        return $this$field[(index * 5) + 4];
    }

    /**
     * Turns binarySearch's negative result back into the insertion point, because ~idx equals -idx
     * - 1. Example: values 2, 5, 9 searched for 6 give -3, and ~(-3) = 2, the slot before 9.
     */
    public static final int findInsertionIndex(ArrayList<Entry> $this$entryBefore,
                                         int value, int size) {
        int idx = binarySearch($this$entryBefore, value, size);
        if(idx < 0) {
            int insertPoint = ~idx;
            return insertPoint;
        }
        return idx;
    }

    /**
     * Slot 1 of a record packs a 26-bit value in its low bits and flags above it; 67108864 is 1 <<
     * 26.
     */
    public static final boolean hasFlagBit26(int[] $this$inBottom, int index) {
        return ($this$inBottom[(index * 5) + 1] & 67108864) != 0;
    }

    /**
     * 268435456 is 1 << 28 in the same flag slot.
     */
    public static final boolean hasFlagBit28(int[] $this$inBottom, int index) {
        return ($this$inBottom[(index * 5) + 1] & 268435456) != 0;
    }

    /**
     * Adds field 4 to the number of set bits among slot 1's bits 28 to 30, shifted down by >>.
     * Example: bits 28 and 29 set give 3, which levelOf maps to 2. If bit 31 is set the arithmetic
     * shift makes the value negative, and levelOf gives 3.
     */
    public static final int getOffsetLevel(int[] $this$field, int index) {
        return getField4($this$field, index) + levelOf(($this$field[(index * 5) + 1] >> 28));
    }

    /**
     * 67108863 is (1 << 26) - 1, so only the low 26 bits are returned and the flags are masked
     * off.
     */
    public static final int getValue26(int[] $this$appendOnly, int index) {
        return $this$appendOnly[(index * 5) + 1] & 67108863;
    }

    /**
     * Replaces only the low 26 bits and keeps the six flag bits; -67108864 is the mask of those
     * upper bits. The value must lie from 0 up to, but not including, 67108863. Example: with flag
     * bit 28 set, storing 5 leaves the slot at (1 << 28) | 5.
     */
    public static final void setValue26(int[] $this$appendOnly, int index, int value) {
        if (!(value >= 0 && value < 67108863)) {
            String str = "Failed requirement.";
            throw new IllegalArgumentException(str.toString());
        }
        int slot = (index * 5) + 1;
        $this$appendOnly[slot] = value | ($this$appendOnly[slot] & -67108864);
    }

    /**
     * 1073741824 is 1 << 30 in the flag slot.
     */
    public static final boolean hasFlagBit30(int[] $this$inBottom, int index) {
        return ($this$inBottom[(index * 5) + 1] & 1073741824) != 0;
    }

    /**
     * 536870912 is 1 << 29 in the flag slot.
     */
    public static final boolean hasFlagBit29(int[] $this$inBottom, int index) {
        return ($this$inBottom[(index * 5) + 1] & 536870912) != 0;
    }

    /**
     * Each call goes through the ServiceLocator's registry and returns what its build produces.
     */
    @Override
    public Object resolve() {
        return ServiceLocator.INSTANCE.getRegistry().build();
    }

    /**
     * Only RecyclePool.Recyclable objects may be passed; any other type fails the cast with a
     * ClassCastException.
     */
    @Override
    public void release(Object issue) {
        ((RecyclePool.Recyclable) issue).recycle();
    }

    public static final CoroutineScope getViewModelScope(ViewModel $this$viewModelScope) {
        // One scope per view model (its job and the immediate main dispatcher), closed when the
        // view model is cleared.
        return ViewModelKt.getViewModelScope($this$viewModelScope);
    }

}
