/*
 * Backs the search screen with a local SQLite store that holds a HotHistory table cached from the
 * hot-word fetch and a SearchHistory table of past queries. onResumed must run first, because it
 * creates and initialises historyDb, which every other method reads. searchSongs passes the
 * repository's hot-word stream through unchanged. For each non-empty response, it first clears
 * HotHistory in its own transaction and then batch-inserts the new words. The history methods wrap
 * historyDb in Observable.just and do their query or delete inside map, so that database work runs
 * only when the returned stream is subscribed.
 */
package com.daldatia.page.selrovex.search;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorvevo.app.kge.context.HeroApplication;

import app.chorus.SearchKeyword;
import app.chorus.UserListResponse;

import java.util.List;

import io.reactivex.Observable;

import database.BatchInsert;
import database.DatabaseHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class SearchHistoryModel extends SearchInterface.SearchModel {
    /**
     * Replaced with a new table on every onResumed and null before the first one.
     */
    public SearchHistoryTable historyDb;

    @Override
    public void onResumed() {
        historyDb = new SearchHistoryTable();
        historyDb.init(HeroApplication.instance);
    }

    @Override
    public Observable<UserListResponse> searchSongs(int page, int size) {
        // doOnNext runs the cache update before the response reaches subscribers; if the update
        // throws, the stream ends with that error.
        return getRepository().fetchHotWords(page, size).doOnNext(new Consumer<UserListResponse>() {
            @Override
            public void accept(UserListResponse response) {
                // A null response or an empty list leaves the stored hot words untouched, so an
                // empty fetch keeps the previous cache.
                if (response != null) {
                    List<SearchKeyword> list = response.mList;
                    if (list != null && !list.isEmpty()) {
                        DatabaseHelper table = historyDb;
                        List<SearchKeyword> words = response.mList;
                        // replace the stored hot words with the fresh ones
                        synchronized (table) {
                            SQLiteOpenHelper helper = table.helper;
                            if (helper == null) {
                                // helper is set by init, which onResumed calls, so this triggers
                                // only when the model is used before onResumed.
                                throw new RuntimeException("Must call init(context, dbName, tableStr) before action.");
                            }
                            SQLiteDatabase db = helper.getWritableDatabase();
                            // setTransactionSuccessful is reached only when the DELETE succeeds;
                            // otherwise endTransaction rolls the delete back and the exception is
                            // rethrown into the stream.
                            db.beginTransaction();
                            try {
                                db.execSQL("DELETE FROM HotHistory");
                                db.setTransactionSuccessful();
                            } catch (Exception e) {
                                e.printStackTrace();
                                throw e;
                            } finally {
                                db.endTransaction();
                                db.close();
                                db.releaseReference();
                            }
                        }
                        // The insert starts after the lock is released, as a separate step from
                        // the delete.
                        table.transact(new BatchInsert(table, words, "HotHistory"), true);
                    }
                }
            }
        });
    }

    @Override
    public List<SearchKeyword> getHistoryList() {
        // Reads every HotHistory row with no filter or order, directly on the caller's thread
        // rather than through a stream.
        return historyDb.query(false, "HotHistory", null, null, null, null, null, null, null);
    }

    @Override
    public Observable<List<SearchKeyword>> loadHistory() {
        return Observable.just(historyDb).map(new Function<SearchHistoryTable, List<SearchKeyword>>() {
            @Override
            public List<SearchKeyword> apply(SearchHistoryTable dbHelper) {
                // Returns only rows whose type is 2 or lower, newest time first, so rows with type
                // 3 or above never appear here.
                return historyDb.query(false, "SearchHistory", null, "type <= ?",
                        new String[]{String.valueOf(2)}, null, null, "time DESC", null);
            }
        });
    }

    @Override
    public Observable<Boolean> clearHistory() {
        return Observable.just(historyDb).map(new Function<SearchHistoryTable, Boolean>() {
            @Override
            public Boolean apply(SearchHistoryTable db) {
                // Uses the same type filter as loadHistory, so rows with a type above 2 survive a
                // clear.
                db.delete("SearchHistory", "type <= ?", new String[]{String.valueOf(2)});
                return Boolean.TRUE;
            }
        });
    }

    @Override
    public Observable<Boolean> deleteHistoryItem(final SearchKeyword item) {
        return Observable.just(historyDb).map(new Function<SearchHistoryTable, Boolean>() {
            @Override
            public Boolean apply(SearchHistoryTable db) {
                // Matches on both type and word, so the same word stored under another type is
                // kept.
                db.delete("SearchHistory", "type = ? AND word = ?",
                        new String[]{String.valueOf(item.mType), item.mWord});
                return Boolean.TRUE;
            }
        });
    }
}
