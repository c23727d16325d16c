package app.util;

/**
 * Whether the downloaders drop a partly downloaded file and fetch it again from the start instead
 * of resuming it with a byte range. Nothing asks for fresh downloads, so partial files are resumed.
 */
public final class StorageFlags {
    private static volatile boolean recreateFiles = false;

    private StorageFlags() {
    }

    public static boolean shouldRecreateFile() {
        return recreateFiles;
    }
}
