/*
 * Keeps purchase state and bought songs in the database behind SongPayedDbHelper: blobs keyed by
 * an int in pay_state_tb, and full song rows in songpayednew. Each database method takes the lock,
 * opens the helper, runs its statement or query and closes the helper before releasing the lock.
 * saveSong also marks the song free in the current song list and tells a listener, then inserts a
 * new row or fills in the later columns of an existing one; fetchAllSongs reads rows back with the
 * same column mapping. parseSong turns a pipe-separated record into a SongInfo.
 */
package app.download;

import android.database.Cursor;

import app.data.SongInfo;
import java.util.ArrayList;
import java.util.List;
import app.db2.SongPayedDbHelper;
import app.listener.ActionListener;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.lorvaro.activity.MeihuaSongListActivity;

public class PaymentStore {
    /**
     * Zero-length array used only as a monitor; being final, every thread locks the same object.
     */
    public final byte[] lock = new byte[0];
    public static PaymentStore instance = null;
    public SongPayedDbHelper database = null;
    /**
     * Must be a MeihuaSongListActivity when set, since saveSong casts it to that class.
     */
    public SongListCallback callback = null;
    /**
     * Given the song id of each song passed to saveSong.
     */
    public ActionListener songListener = null;

    public PaymentStore() {
        this.database = new SongPayedDbHelper(HeroApplication.instance);
    }

    public static PaymentStore getInstance() {
        if (instance == null) {
            instance = new PaymentStore();
        }
        return instance;
    }

    /**
     * Adds a row with the blob in f1 and the key in f2 without looking for an existing row;
     * updatePayState is the way to change one already stored.
     */
    public void insertPayState(byte[] data, int key) {
        synchronized (this.lock) {

            this.database.getWritableDatabase().execSQL("insert into pay_state_tb(f1,f2) values (?,?)", new Object[]{data, Integer.valueOf(key)});
            this.database.close();
        }
    }

    public boolean hasPayState(int key) {
        synchronized (this.lock) {

            // The int key is bound as a string argument, so 7 goes in as "7".
            Cursor rawQuery = this.database.getReadableDatabase().rawQuery("select * from pay_state_tb" + " where " + "f2" + "=?", new String[]{"" + key});
            try {
                // True only when a row for key exists and the cursor can reach it; no row, or an
                // exception, gives false.
                if (rawQuery != null && rawQuery.getCount() >= 1) {
                    return rawQuery.moveToFirst();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor and helper are closed here even when the method returns from inside
                // the try.
                rawQuery.close();
                this.database.close();
            }
            return false;
        }
    }

    /**
     * Splits on the pipe, escaped because split takes a regular expression; split also drops
     * trailing empty fields, so "a|b||" gives two parts.
     */
    public SongInfo parseSong(String data) {
        SongInfo songInfo = null;
        String[] split = data.split("\\|");
        if (split.length > 0) {
            songInfo = new SongInfo();
            // Exactly 24 fields fill the base song fields; any other count is read as the longer
            // layout, which also reads indexes 24 to 29 and so needs 30 fields.
            if (split.length == 24) {
                songInfo.setSongId(split[0]);
                songInfo.setSongName(split[1]);
                songInfo.setFee(split[2]);
                songInfo.setMp3PathOrUrl(split[3]);
                songInfo.setOrgSongPath(split[4]);
                // Numeric fields go through Integer.parseInt, which throws NumberFormatException
                // on blank or non-numeric text; nothing here catches it.
                songInfo.setOrgSongSize(Integer.parseInt(split[5]));
                songInfo.setMp3Size(Integer.parseInt(split[6]));
                songInfo.setLrcPathOrUrl(split[7]);
                songInfo.setLrcSize(Integer.parseInt(split[8]));
                songInfo.setKrUrl(split[9]);
                songInfo.setKrSize(Integer.parseInt(split[10]));
                songInfo.setIconPath(split[11]);
                songInfo.setIconSize(Integer.parseInt(split[12]));
                songInfo.setCoverflowPath(split[13]);
                songInfo.setDifficulty(split[14]);
                songInfo.setAlbum(split[15]);
                songInfo.setSinger(split[16]);
                songInfo.setSongTime(split[17]);
                songInfo.setRange(split[18]);
                songInfo.setSongListType(Integer.parseInt(split[19]));
                songInfo.setSongTag(split[20]);
                songInfo.setSongIndex(split[21]);
                songInfo.setRecommend(Integer.parseInt(split[22]));
                songInfo.setLastUpdate(split[23]);
            } else {
                songInfo.setSongId(split[0]);
                songInfo.setSongName(split[1]);
                songInfo.setFee(split[2]);
                songInfo.setMp3PathOrUrl(split[3]);
                songInfo.setOrgSongPath(split[4]);
                songInfo.setOrgSongSize(Integer.parseInt(split[5]));
                songInfo.setMp3Size(Integer.parseInt(split[6]));
                songInfo.setLrcPathOrUrl(split[7]);
                songInfo.setLrcSize(Integer.parseInt(split[8]));
                songInfo.setKrUrl(split[9]);
                songInfo.setKrSize(Integer.parseInt(split[10]));
                songInfo.setIconPath(split[11]);
                songInfo.setIconSize(Integer.parseInt(split[12]));
                songInfo.setCoverflowPath(split[13]);
                songInfo.setDifficulty(split[14]);
                songInfo.setAlbum(split[15]);
                songInfo.setSinger(split[16]);
                songInfo.setSongTime(split[17]);
                songInfo.setRange(split[18]);
                songInfo.setSongListType(Integer.parseInt(split[19]));
                songInfo.setSongTag(split[20]);
                songInfo.setSongIndex(split[21]);
                songInfo.setRecommend(Integer.parseInt(split[22]));
                songInfo.setLastUpdate(split[23]);
                // The six extra fields are the essence and index values that saveSong and
                // fetchAllSongs also handle.
                songInfo.setEssence(split[24]);
                songInfo.setEssenceTime(split[25]);
                songInfo.setEssenceSize(Integer.parseInt(split[26]));
                songInfo.setArtistIndex(split[27]);
                songInfo.setSongInitialIndex(split[28]);
                songInfo.setArtistFirstIndex(split[29]);
            }
        }
        return songInfo;
    }
    /**
     * Changes the blob only for a key already stored; an unknown key changes no row and nothing is
     * inserted.
     */
    public void updatePayState(byte[] data, int key) {
        synchronized (this.lock) {

            this.database.getWritableDatabase().execSQL("UPDATE pay_state_tb set f1=? where f2=?", new Object[]{data, Integer.valueOf(key)});
            this.database.close();
        }
    }

    /**
     * Sets fee "0" on the passed song and on matching entries of the visible list, reports the id
     * to songListener, then stores the song in songpayednew. A null songInfo does nothing.
     */
    public boolean saveSong(SongInfo songInfo) {

        if (songInfo != null) {
            boolean exists = false;
            songInfo.setFee("0");
            if (this.callback != null) {
                String songId = songInfo.getSongId();
                MeihuaSongListActivity songListActivity = (MeihuaSongListActivity) this.callback;

                // Every list entry that is a SongInfo with the same id is set free, and message 11
                // is sent to the activity's handler once per match.
                if (!(songId == null || songListActivity.songList == null || songListActivity.songList.size() <= 0)) {
                    for (int i2 = 0; i2 < songListActivity.songList.size(); i2++) {
                        if (songListActivity.songList.get(i2) instanceof SongInfo) {
                            SongInfo songInfo2 = (SongInfo) songListActivity.songList.get(i2);
                            if (songInfo2.getSongId().equals(songId)) {
                                songInfo2.setFee("0");
                                songListActivity.handler.sendEmptyMessage(11);
                            }
                        }
                    }
                }
            }
            if (this.songListener != null) {
                this.songListener.onBuySong(songInfo.getSongId());
            }
            String songId2 = songInfo.getSongId();
            synchronized (this.lock) {

                // A null id skips the lookup, so exists stays false and the song is inserted as a
                // new row.
                if (songId2 != null) {

                    Cursor cursor = this.database.getReadableDatabase().rawQuery("select * from songpayednew where songId=?", new String[]{songId2});
                    if (cursor != null) {
                        try {
                            // Any row with this songId counts, and exists then picks update over
                            // insert.
                            if (cursor.getCount() >= 1) {
                                exists = true;
                            }
                        } catch (Exception e) {
                        } catch (Throwable error) {
                            cursor.close();
                            this.database.close();
                            throw error;
                        }
                    }
                    cursor.close();
                    this.database.close();
                }
            }
            // For an existing row only the six later columns are written, and only where the
            // stored essenceSize is 0, so a row that already holds essence data stays as it is.
            if (exists) {
                String id = songInfo.getSongId();
                synchronized (this.lock) {
                    this.database.getWritableDatabase().execSQL("UPDATE songpayednew set essence=?, essenceTime=?, essenceSize =?, artistIndex=?, songInitialIndex=?, artistFirstIndex=? WHERE songId=? and essenceSize=?", new Object[]{songInfo.getEssence(), songInfo.getEssenceTime(), songInfo.getEssenceSize(), songInfo.getArtistIndex(), songInfo.getSongInitialIndex(), songInfo.getArtistFirstIndex(), id, 0});
                    this.database.close();
                }
            } else {
                synchronized (this.lock) {
                    // Columns and values must stay in the same order, thirty of each. KrUrl and
                    // KrSize go into backgroundImage and backgroundImageSize, and songListType
                    // into songType, matching what fetchAllSongs reads back.
                    this.database.getWritableDatabase().execSQL("INSERT INTO " + "songpayednew" + "(" + "songId" + ", " + "title" + ", " + "fee" + ", " + "song" + ", " + "orgSong" + ", " + "orgSongSize" + ", " + "songSize" + ", " + "lrc" + ", " + "lrcSize" + ", " + "backgroundImage" + ", " + "backgroundImageSize" + ", " + "icon" + ", " + "iconSize" + ", " + "coverflow" + "," + "difficulty" + "," + "album" + "," + "singer" + "," + "songTime" + ", " + "range" + "," + "songType" + "," + "songTag" + "," + "songIndex" + "," + "recommend" + "," + "lastUpdate" + ", " + "essence" + ", " + "essenceTime" + ", " + "essenceSize" + ", " + "artistIndex" + ", " + "songInitialIndex" + ", " + "artistFirstIndex" + ") VALUES (?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{songInfo.getSongId(), songInfo.getSongName(), songInfo.getFee(), songInfo.getMp3PathOrUrl(), songInfo.getOrgSongPath(), songInfo.getOrgSongSize(), songInfo.getMp3Size(), songInfo.getLrcPathOrUrl(), songInfo.getLrcSize(), songInfo.getKrUrl(), songInfo.getKrSize(), songInfo.getIconPath(), songInfo.getIconSize(), songInfo.getCoverflowPath(), songInfo.getDifficulty(), songInfo.getAlbum(), songInfo.getSinger(), songInfo.getSongTime(), songInfo.getRange(), songInfo.getSongListType(), songInfo.getSongTag(), songInfo.getSongIndex(), songInfo.getRecommend(), songInfo.getLastUpdate(), songInfo.getEssence(), songInfo.getEssenceTime(), songInfo.getEssenceSize(), songInfo.getArtistIndex(), songInfo.getSongInitialIndex(), songInfo.getArtistFirstIndex()});
                    this.database.close();
                }
            }
        }
        return false;
    }
    /**
     * Every stored paid song (the songpayednew rows, in the columns saveSong writes), or an empty
     * list when there are none.
     */
    public List<SongInfo> fetchAllSongs() {
        List<SongInfo> songs = new ArrayList<>();
        synchronized (this.lock) {
            // Rows come back in the database's own order; no sorting is applied.
            Cursor cursor = this.database.getReadableDatabase().rawQuery("select * from songpayednew", null);
            try {
                while (cursor != null && cursor.moveToNext()) {
                    SongInfo songInfo = new SongInfo();
                    // getColumnIndexOrThrow throws when a column is absent, ending the read early;
                    // the finally still closes the cursor and helper.
                    songInfo.setSongId(cursor.getString(cursor.getColumnIndexOrThrow("songId")));
                    songInfo.setSongName(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                    songInfo.setFee(cursor.getString(cursor.getColumnIndexOrThrow("fee")));
                    songInfo.setMp3PathOrUrl(cursor.getString(cursor.getColumnIndexOrThrow("song")));
                    songInfo.setOrgSongPath(cursor.getString(cursor.getColumnIndexOrThrow("orgSong")));
                    songInfo.setOrgSongSize(cursor.getInt(cursor.getColumnIndexOrThrow("orgSongSize")));
                    songInfo.setMp3Size(cursor.getInt(cursor.getColumnIndexOrThrow("songSize")));
                    songInfo.setLrcPathOrUrl(cursor.getString(cursor.getColumnIndexOrThrow("lrc")));
                    songInfo.setLrcSize(cursor.getInt(cursor.getColumnIndexOrThrow("lrcSize")));
                    songInfo.setKrUrl(cursor.getString(cursor.getColumnIndexOrThrow("backgroundImage")));
                    songInfo.setKrSize(cursor.getInt(cursor.getColumnIndexOrThrow("backgroundImageSize")));
                    songInfo.setIconPath(cursor.getString(cursor.getColumnIndexOrThrow("icon")));
                    songInfo.setIconSize(cursor.getInt(cursor.getColumnIndexOrThrow("iconSize")));
                    songInfo.setCoverflowPath(cursor.getString(cursor.getColumnIndexOrThrow("coverflow")));
                    songInfo.setDifficulty(cursor.getString(cursor.getColumnIndexOrThrow("difficulty")));
                    songInfo.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow("album")));
                    songInfo.setSinger(cursor.getString(cursor.getColumnIndexOrThrow("singer")));
                    songInfo.setSongTime(cursor.getString(cursor.getColumnIndexOrThrow("songTime")));
                    songInfo.setRange(cursor.getString(cursor.getColumnIndexOrThrow("range")));
                    songInfo.setSongListType(cursor.getInt(cursor.getColumnIndexOrThrow("songType")));
                    songInfo.setSongTag(cursor.getString(cursor.getColumnIndexOrThrow("songTag")));
                    songInfo.setSongIndex(cursor.getString(cursor.getColumnIndexOrThrow("songIndex")));
                    songInfo.setRecommend(cursor.getInt(cursor.getColumnIndexOrThrow("recommend")));
                    songInfo.setLastUpdate(cursor.getString(cursor.getColumnIndexOrThrow("lastUpdate")));
                    songInfo.setEssence(cursor.getString(cursor.getColumnIndexOrThrow("essence")));
                    songInfo.setEssenceTime(cursor.getString(cursor.getColumnIndexOrThrow("essenceTime")));
                    songInfo.setEssenceSize(cursor.getInt(cursor.getColumnIndexOrThrow("essenceSize")));
                    songInfo.setArtistIndex(cursor.getString(cursor.getColumnIndexOrThrow("artistIndex")));
                    songInfo.setSongInitialIndex(cursor.getString(cursor.getColumnIndexOrThrow("songInitialIndex")));
                    songInfo.setArtistFirstIndex(cursor.getString(cursor.getColumnIndexOrThrow("artistFirstIndex")));
                    songs.add(songInfo);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                this.database.close();
            }
        }
        return songs;
    }

    /**
     * Empty marker type; the only use here casts the callback to MeihuaSongListActivity.
     */
    public interface SongListCallback {
    }
}
