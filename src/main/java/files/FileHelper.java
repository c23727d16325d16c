package files;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * The cache files' reads and writes: a write makes the file's folders first.
 */
public final class FileHelper {
    private FileHelper() {
    }

    public static void write(File file, byte[] bytes) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        FilesKt.writeBytes(file, bytes);
    }

    public static String read(File file) {
        return FilesKt.readText(file, Charsets.UTF_8);
    }
}
