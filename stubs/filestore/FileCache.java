package filestore;

import java.io.File;

/**
 * Stands in for Firebase Crashlytics' file store (not served): the files it keeps in one folder,
 * found by name.
 */
public final class FileCache {
    public final File folder;

    public FileCache(File folder) {
        this.folder = folder;
    }

    public File getFile(String name) {
        return new File(folder, name);
    }
}
