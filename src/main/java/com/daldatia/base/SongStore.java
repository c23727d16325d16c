/*
 * Keeps the app's song records in the database. Each overridden store operation passes straight to
 * the pitch model of the held MvpDataBase, with a few guards on titles, the updateInt range and
 * update keys. queryLocalSongList picks one list query from two selector codes. The two loaders
 * parse JSON bundled as raw resources with the shared Gson.
 */
package com.daldatia.base;

import android.content.Context;

import com.google.gson.Gson;

import app.audio3.Logger2;
import app.chorus.ModuleList;
import app.chorus.SongVersion;
import kotlin.jvm.internal.Intrinsics;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Objects;

public abstract class SongStore implements AppInfo {
    public static final int DEFAULT_FLAGS = 0;
    public final Context context;
    public final MvpDataBase database;

    public SongStore(Context context, MvpDataBase database) {
        this.context = context;
        this.database = database;
    }

    @Override
    public void deleteRecord(String str) {
        this.database.getPitchModel().deleteSong(str);
    }

    @Override
    public void updateString(String str, String str2) {
        // A null title is stored as the empty string, never as null.
        this.database.getPitchModel().updateSongTitle(str, str2 != null ? str2 : "");
    }

    @Override
    public void updateInt(String str, int i) {
        // Only -1 through 4 are accepted; 5 or -2 is logged and nothing is written.
        if (-1 > i || 4 < i) {
            Logger2.logDebug("com.daldatia.base.s", "songVersionUpdateMelneVel invalid melneVel:" + i);
            return;
        }
        this.database.getPitchModel().setLiked(str, i);
    }

    @Override
    public SongVersion findRecord(String str) {
        return this.database.getPitchModel().getMediaItemByKey(str);
    }

    @Override
    public void updateStatus(String str, int i, int i2, int i3) {
        this.database.getPitchModel().updateSongStateAndPlayCount(str, i, i2, i3);
    }

    @Override
    public void updateProgress(String str, int i, int i2, int i3) {
        this.database.getPitchModel().updateSongOrder(str, i, i2, i3);
    }

    @Override
    public void updateFlag(String str, int i) {
        this.database.getPitchModel().updateSongState(str, i);
    }

    @Override
    public void updateLong(String str, long j) {
        this.database.getPitchModel().updateTimestamp(str, j);
    }

    @Override
    public void insertRecord(SongVersion songVersion) {
        this.database.getPitchModel().insertMediaItem(songVersion);
    }

    @Override
    public void updateRecord(SongVersion songVersion) {
        this.database.getPitchModel().updateMediaItem(songVersion);
    }

    @Override
    public void updateItem(String str, String str2, int i, int i2) {
        // A null key throws NullPointerException here; a switch on a null string would throw as
        // well.
        Objects.requireNonNull(str2);
        // Each key picks one update that takes the same id and two ints; any other key is ignored
        // without a log.
        switch (str2) {
            case "t10":
                this.database.getPitchModel().updateSongStatus(str, i, i2);
                return;
            case "t20":
                this.database.getPitchModel().updateSongPlayingStatus(str, i, i2);
                return;
            case "t21":
                this.database.getPitchModel().updateSongFlags(str, i, i2);
                return;
            case "t30":
                this.database.getPitchModel().updateSongCounters(str, i, i2);
                return;
            case "t40":
                this.database.getPitchModel().updateSongRating(str, i, i2);
                return;
            default:
                return;
        }
    }

    /**
     * i and i2 are passed to every query unchanged; str is read only by the two searches.
     */
    public List<SongVersion> queryLocalSongList(int i, int i2, int i3, int i4, String str) {
        // Queries that take i5 get 4 when i4 is 0 and 5 otherwise; the other queries pass their
        // own fixed value.
        int i5 = i4 == 0 ? 4 : 5;
        // i3 chooses the list kind: 2 means album, 3 artist and any other nonzero value category;
        // i4 is consulted only when i3 is 0.
        if (i3 != 0) {
            if (i3 == 2) {
                return this.database.getPitchModel().getSongsByAlbum(i, i2, i5);
            }
            if (i3 != 3) {
                return this.database.getPitchModel().getSongsByCategory(i, i2, i5);
            }
            return this.database.getPitchModel().getSongsByArtist(i, i2, i5);
        } else if (i4 == 1) {
            return this.database.getPitchModel().searchSongs(i, i2, 4, 1, str);
        } else {
            if (i4 == 2) {
                return this.database.getPitchModel().searchSongs(i, i2, 4, -1, str);
            }
            if (i4 != 10) {
                return i4 != 40 ? i4 != 50 ? this.database.getPitchModel().getRecentSongs(i, i2, i5) : this.database.getPitchModel().getSongsAround(i, i2, 2) : this.database.getPitchModel().getSongsRange(i, i2, 4);
            }
            return this.database.getPitchModel().getSongsPage(i, i2, 4);
        }
    }

    /**
     * Reads the bundled pick-song list; on a read or parse failure both closes are tried and the
     * error is rethrown.
     */
    public ModuleList loadPickSongInfo() {
        InputStreamReader reader = null;
        InputStream stream = null;
        Object result;
        try {
            stream = this.context.getResources().openRawResource(com.lorvevo.app.kge.R.raw.pick_song_info);
            reader = new InputStreamReader(stream);
            Gson gson = MvpTransformerFactory.getGson();
            Intrinsics.checkNotNullExpressionValue(gson, "getGson()");
            result = gson.fromJson(reader, ModuleList.class);
        } catch (Throwable th) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The original error is rethrown; close failures are only printed, so they cannot
            // replace it.
            throw th;
        }
        try {
            // On this path the reader is set; in standard Java, closing it also closes the
            // underlying stream.
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (ModuleList) result;
    }

    /**
     * Parses the bundled "mine" page menu (res/raw/mine_menu.json, empty: the first commit has none
     * of its items), as loadPickSongInfo parses the pick-song list.
     */
    public model.MineMenu loadMineMenu() {
        // The stream is opened before the try, so a failure to open it throws with nothing left to
        // close.
        InputStream stream = this.context.getResources().openRawResource(com.lorvevo.app.kge.R.raw.mine_menu);
        InputStreamReader reader = new InputStreamReader(stream);
        try {
            return MvpTransformerFactory.getGson().fromJson(reader, model.MineMenu.class);
        } finally {
            try {
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
