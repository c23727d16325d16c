/*
 * Builds an in-memory version-8 database holding only song_version's id, f130 and f150 columns and
 * inserts seven rows. It runs Migration8To9 from 8 to 9 and reads the new f13 column back in id
 * order against a table of expected values.
 */
package com.daldatia.base;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AndroidJUnit4.class)
public class Migration8To9Test {

    @Test
    public void songTypeIsDerivedFromTheChorusCodeAndOriginFields() {
        Context context = ApplicationProvider.getApplicationContext();
        // A null name gives an in-memory database, and onCreate makes only the columns the
        // migration reads.
        SupportSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(context).name(null)
                        .callback(new SupportSQLiteOpenHelper.Callback(8) {
                            @Override
                            public void onCreate(SupportSQLiteDatabase db) {
                                db.execSQL("CREATE TABLE song_version (id INTEGER PRIMARY KEY, `f130` INTEGER, `f150` TEXT)");
                            }

                            @Override
                            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                            }
                        }).build());
        SupportSQLiteDatabase db = helper.getWritableDatabase();
        // id, f130, f150 -> expected f13
        Object[][] rows = {
                {1, 60001, "77"}, {2, 1, "77"}, {3, 1, "0"}, {4, 1, ""}, {5, 0, null}, {6, 3, null}, {7, 9, null},
        };
        for (Object[] row : rows) {
            db.execSQL("INSERT INTO song_version (id, `f130`, `f150`) VALUES (?, ?, ?)", new Object[]{row[0], row[1], row[2]});
        }

        new Migration8To9(8, 9).migrate(db);

        // Read against the rows: f150 "77" gives 4 with f130 60001 but 3 with f130 1. f130 1 with
        // f150 "0" or "" gives 2. With f150 null, f130 0, 3 and 9 give 1, 5 and 0.
        int[] expected = {4, 3, 2, 2, 1, 5, 0};
        Cursor cursor = db.query("SELECT `f13` FROM song_version ORDER BY id");
        for (int value : expected) {
            // The cursor moves once per expected value, so fewer than seven rows would make getInt
            // fail.
            cursor.moveToNext();
            assertEquals(value, cursor.getInt(0));
        }
        cursor.close();
        helper.close();
    }
}
