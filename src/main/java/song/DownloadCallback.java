/*
 * Pairs a fetched song detail with the proxy that owns its download, as the marker object
 * DownloadTask carries.
 */
package song;

import com.daldatia.network.DownloadTask;

import app.chorus.KSongInfo;

public final class DownloadCallback implements DownloadTask.Marker {
    public final KSongInfo songDetail;

    public final SongDownloadProxy owner;

    public DownloadCallback(KSongInfo detail, SongDownloadProxy owner) {
        this.songDetail = detail;
        this.owner = owner;
    }
}
