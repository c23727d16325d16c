package callback;

/**
 * Told how a FileDownloader's download goes, by the download's id: progress in bytes, the file's
 * size, the saved file, a failure. Song downloads also report the size of each of the song's
 * files (lyric, kr, song, original song).
 */
public interface DownloadListener {
    void onProgress(String id, int bytesRead);

    void onFileSize(String id, int size);

    void onFinished(String path);

    void onFailed(String id);

    default void onLyricSize(String id, int size) {
    }

    default void onKrSize(String id, int size) {
    }

    default void onSongSize(String id, int size) {
    }

    default void onOrgSongSize(String id, int size) {
    }
}
