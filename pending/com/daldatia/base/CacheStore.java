package com.daldatia.base;

import java.util.List;

import kotlin.coroutines.Continuation;
import app.chorus.SongVersion;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.songs.db.YouTubeImport;
import app.songs.db.YouTubeSongDao;

/**
 * Storage operations for song records and imported items; methods taking a Continuation are
 * suspending calls seen from Java.
 */
public interface CacheStore {

    void deleteRecord(String id);

    void updateString(String id, String value);

    void updateInt(String id, int value);

    SongVersion findRecord(String id);

    void updateStatus(String id, int first, int second, int third);

    void updateProgress(String id, int first, int second, int third);

    void updateFlag(String id, int flag);

    void updateLong(String id, long value);

    void insertRecord(SongVersion record);

    void updateRecord(SongVersion record);

    <R, DAO> Object runInTransaction(DAO dao, Function2<? super DAO, ? super Continuation<? super R>, ?> function2, Continuation<? super R> continuation);

    YouTubeSongDao getDao();

    Object insertItem(YouTubeImport importItem, Continuation<? super Unit> continuation);

    void updateItem(String fileId, String songId, int type, int downloadProgress);

    Object insertItems(YouTubeImport[] importItems, Continuation<? super Unit> continuation);

    /**
     * Page and size select one slice of the records that match the search text.
     */
    List<YouTubeImport> queryRecords(String search, int page, int size);
}
