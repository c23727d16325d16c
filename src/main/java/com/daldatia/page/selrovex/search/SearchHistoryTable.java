/*
 * Defines two tables with the same columns, SearchHistory and HotHistory, and maps SearchKeyword
 * objects to and from their rows. upgrade creates them when the database goes from version 1 to 2,
 * parseCursor turns the cursor's current row into a SearchKeyword, and toContentValues fills
 * values for writing one.
 */
package com.daldatia.page.selrovex.search;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.chorus.SearchKeyword;

import database.DatabaseHelper;

/**
 * Provides api for table operations of song search facilities.
 */

public class SearchHistoryTable extends DatabaseHelper {
    /**
     * Id is filled by AUTOINCREMENT, so only word, type and time come from a SearchKeyword; IF NOT
     * EXISTS lets the statements run again without error.
     */
    public static final String [] CREATE_STATEMENTS = {
            "CREATE TABLE IF NOT EXISTS SearchHistory (\n" +
                    "    Id            INTEGER PRIMARY KEY AUTOINCREMENT\n" +
                    "                          UNIQUE\n" +
                    "                          NOT NULL,\n" +
                    "    word    TEXT,\n" +
                    "    type    INTEGER,\n" +
                    "    time    INTEGER\n" +
                    ");\n",

            "CREATE TABLE IF NOT EXISTS HotHistory (\n" +
                    "    Id            INTEGER PRIMARY KEY AUTOINCREMENT\n" +
                    "                          UNIQUE\n" +
                    "                          NOT NULL,\n" +
                    "    word    TEXT,\n" +
                    "    type    INTEGER,\n" +
                    "    time    INTEGER\n" +
                    ");\n"
    };

    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the exact step from 1 to 2 creates the tables; any other pair, such as 1 to 3, runs
        // nothing here.
        if(newVersion == 2 && oldVersion == 1) {
            for (String st : CREATE_STATEMENTS) {
                // upgrading from version 1 creates the SearchHistory/HotHistory tables
                db.execSQL(st);
            }
        }
    }

    public Object parseCursor(String tableName, Cursor cursor) {
        if(null != tableName) {
            if(tableName.equals("SearchHistory") ||
                    tableName.equals("HotHistory")) {
                SearchKeyword hw = new SearchKeyword();
                // Column lookups throw IllegalArgumentException when the cursor lacks word, type
                // or time; a null name or any other table yields null.
                hw.mWord = cursor.getString(cursor.getColumnIndexOrThrow("word"));
                hw.mType = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                hw.mTime = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
                return hw;
            } else {
                return null;
            }
        }
        return null;
    }

    public <T> ContentValues toContentValues(String table, T obj, ContentValues cv) {
        if(null == table || null == obj) {
            return null;
        }
        // A passed-in ContentValues is cleared and reused, otherwise a new one is made; when the
        // object is not a SearchKeyword or the table is neither of the two, an empty set is
        // returned.
        if(null == cv) {
            cv = new ContentValues();
        } else {
            cv.clear();
        }

        if(obj instanceof SearchKeyword &&
                (table.equals("SearchHistory") ||
                        table.equals("HotHistory"))) {
            SearchKeyword hw = (SearchKeyword) obj;
            cv.put("word", hw.mWord);
            cv.put("type", hw.mType);
            cv.put("time", hw.mTime);
        }

        return cv;
    }
}
