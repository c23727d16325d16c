package data;

/**
 * The store of the recordings' upload flags; the share flow makes sure it exists before it
 * shares a recording of a known song.
 */
public final class UploadFlagStore {
    private static UploadFlagStore instance;

    public static synchronized UploadFlagStore getInstance() {
        if (instance == null) {
            instance = new UploadFlagStore();
        }
        return instance;
    }
}
