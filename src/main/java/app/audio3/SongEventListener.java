/*
 * Event callback interface with no default methods, so every implementer must define all of them.
 * Each method receives its data as flat primitive and String arguments, plus GiftLogInfo,
 * SeatRoster.LmLogInfo, EnumCounter or a DownloadTask2 list, instead of grouped value objects.
 * Callers and implementers must agree on argument order alone.
 */
package app.audio3;

import app.chorus.DownloadTask2;
import app.chorus.EnumCounter;

import java.util.List;

import gift2.GiftLogInfo;
import app.live.room3.SeatRoster;

public interface SongEventListener {

    void onRouteChanged(EnumCounter liCounter, String status);


    /**
     * Several adjacent int arguments share a type, so passing them in the wrong order still
     * compiles; only the declared order keeps the values straight.
     */
    void onQueueChanged(int action, String prevId, String currentId, int activeIndex, int queueCount, int queueLength, long sessionId, int historyLength, String dispatcherName, int queueVersion);

    void onPlaybackStateChanged(String playbackStateName, int playbackState, int playbackPosition);

    void onDeviceSelected(SeatRoster.LmLogInfo deviceMetadata);


    /**
     * onArtistLoaded, onItemAdded, onLyricsLoaded and onPlaylistAdded all take a GiftLogInfo and a
     * String, so calling the wrong one of them still compiles.
     */
    void onArtistLoaded(GiftLogInfo bundleInfo, String artistName);


    void onEqualizerChanged(int equalizer, String showImage, String showImageBlur, String outputFile, int bannerSwitch, int argTransform, String activityType, String webview, String extra, int roleType, int flagClickableUrl, int flagClickableId, int opEffectId, int maxObjDelay, int flags);

    void onItemAdded(GiftLogInfo bundleInfo, String artistName);


    void onFolderLoaded(GiftLogInfo bundleInfo, String dateText);

    void onLyricsLoaded(GiftLogInfo bundleInfo, String artistName);


    void onAlbumArtLoaded(String albumName, String coverUrl);

    void onSongInfoReceived(int songId, String songName, int durationMillis, String artistName, String albumName, String lyrics, int trackNumber, int playCount, String coverUrl, String ringtoneUrl, int isOnline, String filePath, int fileSizeBytes, float quality, int lastModified, long version, int rating, int likeStatus);


    void onPlaylistAdded(GiftLogInfo bundleInfo, String playlistName);

    void onSongListLoaded(String type, int code, long total, List<DownloadTask2> bannerGroup, String label, int audit, int musicId, String appid);


    void onPlaylistRenamed(String playlistId, String playlistName, String userId);

    /**
     * The long runs of float and int parameters (treble, middle, base, then tb, mb, bb and so on)
     * can be swapped without any compiler error, so arguments must follow this exact order.
     */
    void onSoundEffectChanged(int effectId, String name, String url, int price, int clickable, String category, String effectType, String ext, float volume, long current, long dur, float treble, float middle, float base, int bt, int ct, float tb, float mb, float bb, int eid, int ept, int ect, String edesc, int ber);


    void onTrackStarted(String trackName, int trackDuration);

    void onPlaybackEnded();

    void onSongScanned(int subtype, String filePath, int fileSizeBytes, String fileName, long fileModifiedTime);
}
