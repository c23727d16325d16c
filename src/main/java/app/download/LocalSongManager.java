/*
 * Finds mp3 and wav files in one of two local song folders and turns each into a SongInfo, using
 * ID3 tags when they can be read and the file name otherwise, plus the duration from
 * MediaMetadataRetriever. The folder is picked by SongType, and the same folder string is used
 * both to list files and to open them by name. Helpers work out a song's lyric path and lyric
 * status, and writeSongFile retags and copies a song, then posts to scanResults so observers can
 * react.
 */
package app.download;

import android.media.MediaMetadataRetriever;

import androidx.lifecycle.MutableLiveData;

import app.ads.FileUtils;
import app.audio3.Logger2;
import app.audio3.SongFileUtils;
import app.audio3.Utils;
import app.data.SongInfo;
import app.database2.GiftThanksService;
import app.util.GamePrefs;
import app.util.KuroAppUtils;
import com.lorvevo.app.kge.R;
import com.welrafen.mp3code.ID3v2;
import song.SongType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocalSongManager {
    /**
     * Both folder paths are fixed when the class loads; the PC folder uses getStoragePath(true)
     * and the phone folder getStoragePath(false).
     */
    public static final String LOCAL_SONG_DIR = (FileUtils.getStoragePath(false) + "MdkbKge/localsong/");
    public static final String LOCAL_PC_SONG_DIR = (FileUtils.getStoragePath(true) + "MdkbKge/local_pc_song/");
    public GiftThanksService logger = null;
    public static LocalSongManager instance = null;
    /**
     * Receives 0 after each writeSongFile copy; postValue lets that happen off the main thread.
     */
    public final MutableLiveData<Object> scanResults = new MutableLiveData<>();

    public LocalSongManager() {
    }

    public static LocalSongManager getInstance() {
        if (instance == null) {
            instance = new LocalSongManager();
        }
        return instance;
    }

    public GiftThanksService getLogger() {
        if (this.logger == null) {
            this.logger = new GiftThanksService();
        }
        return this.logger;
    }

    /**
     * Returns every song in the folder for songType, or only those whose name or singer contains
     * keyword as a case-sensitive substring; a null keyword keeps all, and so does an empty one. A
     * missing or empty folder gives an empty list.
     */
    public List<SongInfo> scanLocalSongs(String keyword, SongType songType) {
        String absolutePath;
        if (songType == SongType.LOCAL_PC) {
            absolutePath = LOCAL_PC_SONG_DIR;
        } else {
            absolutePath = LOCAL_SONG_DIR;
        }
        ArrayList<SongInfo> localSongs = new ArrayList<>();
        File file = new File(absolutePath);
        File[] listFiles;
        ArrayList fileNames;
        if (file.exists() && (listFiles = file.listFiles(new AudioFileFilter(this))) != null && listFiles.length != 0) {
            fileNames = new ArrayList();
            for (int i = 0; i < listFiles.length; i++) {
                // Keeps only the name after the last slash, so later paths are rebuilt as folder
                // plus name.
                fileNames.add(listFiles[i].getAbsolutePath().substring(listFiles[i].getAbsolutePath().lastIndexOf("/") + 1));
            }
        } else {
            fileNames = null;
        }
        // The folder's last-modified time is stored before any parsing, even when no audio file
        // was found.
        GamePrefs.putLong2("KURO_OK_UPDATE_LOCAL_SONG_File_TIME", FileUtils.getFileLastModified(absolutePath));
        if (!(fileNames == null || fileNames.size() == 0)) {
            ID3v2 id3v2 = new ID3v2();
            for (int i = 0; i < fileNames.size(); i++) {
                String songFileName = (String) fileNames.get(i);
                // Length counts UTF-8 bytes, not characters: a name of 52 three-byte characters is
                // 156 bytes and is skipped, while a 150-letter ASCII name is kept.
                try {
                    // file names longer than 154 bytes are skipped
                    if (songFileName.getBytes("UTF-8").length > 154) {
                        continue;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                SongInfo song = new SongInfo();
                // open returns 0 when the tags are read; any other value falls back to the file
                // name minus its extension, so "track.mp3" becomes "track", with the
                // unknown-singer string as singer.
                if (id3v2.open(absolutePath + songFileName) == 0) {
                    String title = id3v2.getTitle();
                    if (title != null && title.trim().length() > 0) {
                        song.setSongName(title);
                    } else {
                        song.setSongName(songFileName.substring(0, songFileName.lastIndexOf(".")));
                    }
                    if (id3v2.getArtist() == null || id3v2.getArtist().trim().length() <= 0) {
                        song.setSinger(KuroAppUtils.getStringById(R.string.unknown_singer));
                    } else {
                        song.setSinger(id3v2.getArtist());
                    }
                    song.setAlbum(id3v2.getAlbum());
                    song.setSongSrc(id3v2.getType());
                } else {
                    song.setSongName(songFileName.substring(0, songFileName.lastIndexOf(".")));
                    song.setSinger(KuroAppUtils.getStringById(R.string.unknown_singer));
                }
                // Every scanned song gets type 3, lyric type 7 and state 3, and its file name
                // doubles as its song id, the form lrcPathFor and getLrcStatus take.
                song.setSongType(3);
                song.setInternalSongType(songType);
                song.setSongId(songFileName);
                song.setLrcType(7);
                song.setState(3);
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    mediaMetadataRetriever.setDataSource(absolutePath + songFileName);
                    // Key 9 is the duration key, in milliseconds; dividing by 1000 turns "215000"
                    // into "215.0". A failure only logs and leaves the song time unset, and the
                    // retriever is released either way.
                    String extractMetadata = mediaMetadataRetriever.extractMetadata(9);
                    song.setSongTime(String.valueOf(((float) Utils.parseLongOrZero(extractMetadata)) / 1000.0f));
                    Logger2.logInfo("LocalSongManager", "METADATA_KEY_DURATION: " + extractMetadata);
                } catch (Exception e) {
                    Logger2.logErrorWithThrowable("LocalSongManager", "METADATA_KEY_DURATION: ", e);
                } finally {
                    try {
                        mediaMetadataRetriever.release();
                    } catch (Exception e) {
                        Logger2.logErrorWithThrowable("LocalSongManager", "release", e);
                    }
                }
                if (keyword != null) {
                    if ((song.getSongName() != null && song.getSongName().contains(keyword)) || (song.getSinger() != null && song.getSinger().contains(keyword))) {
                        localSongs.add(song);
                    }
                } else {
                    localSongs.add(song);
                }
                // One ID3 reader serves the whole loop and is closed after each file, whether or
                // not open succeeded.
                id3v2.close();
            }
        }
        return localSongs;
    }

    /**
     * Swaps the extension for .lrc under localDir: ("/a/", "x.mp3") gives "/a/x.lrc". With no dot,
     * localDir alone is returned.
     */
    public String lrcPathFor(String localDir, String songIdOrPath) {
        int dotIndex = songIdOrPath.lastIndexOf(".");
        if (dotIndex < 0) {
            return localDir;
        }
        return localDir + songIdOrPath.substring(0, dotIndex) + ".lrc";
    }

    // 1: lyric file next to the song, 0: a lyric source is given, 2: neither
    public final int getLrcStatus(String localDir, String songIdOrPath, String lrcSource) {
        int status;
        // An id flagged by isNoIdValue gets 2 without touching the file system; an exception
        // during the check also yields 2.
        if (SongFileUtils.isNoIdValue(songIdOrPath)) {
            return 2;
        }
        try {
            // A lyric file on disk takes priority over lrcSource; a null or blank source counts as
            // none.
            if (FileUtils.fileExists(lrcPathFor(localDir, songIdOrPath))) {
                status = 1;
            } else if (lrcSource == null || lrcSource.trim().length() <= 0) {
                status = 2;
            } else {
                status = 0;
            }
            return status;
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("LocalSongManager", "getLrcStatus", e);
            return 2;
        }
    }

    /**
     * The original path is given to ID3v2.modify with the new tags, and a nonzero result throws
     * before anything is copied. The copy goes into localDir, named from the current time in
     * milliseconds plus .mp3.
     */
    public File writeSongFile(String originalSongPath, String localDir, String title, String singer, String album) throws IOException {
        File targetSongFile = new File(localDir, System.currentTimeMillis() + ".mp3");
        if (ID3v2.modify(originalSongPath, title, singer, album) != 0) {
            throw new IOException("file format error");
        }
        app.audio3.FileUtils.copyFile(originalSongPath, targetSongFile.getPath());
        this.scanResults.postValue(0);
        return targetSongFile;
    }
}
