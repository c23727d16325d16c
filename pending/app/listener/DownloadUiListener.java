package app.listener;

import app.data.SongInfo;

/**
 * Told how the song download goes: a failed song with its error code, a finished song, and a
 * song's progress in percent.
 */
public interface DownloadUiListener {
    void onDownloadError(String songId, int code);

    void onDownloadFinished(SongInfo song);

    void onProgressUpdated(SongInfo song, int percent);
}
