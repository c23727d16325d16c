package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The account-binding database: version 1 files gain the f21 column when opened at version 2. */
@RunWith(AndroidJUnit4.class)
public class DatabaseHelperTest {
    private static boolean hasColumn(SQLiteDatabase db, String table, String column) {
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                if (column.equals(c.getString(c.getColumnIndexOrThrow("name")))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void versionOneAccountTableGainsF21() {
        Context context = ApplicationProvider.getApplicationContext();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("account_binding_db"), null);
        old.execSQL("CREATE TABLE TABLE_TALENT_ACCOUNT (f1 integer primary key, f2 TEXT, f20 TEXT)");
        old.execSQL("INSERT INTO TABLE_TALENT_ACCOUNT (f2, f20) VALUES (?, ?)", new Object[] {"u1", "x"});
        // Version 1 makes the helper run its upgrade when it opens the file.
        old.setVersion(1);
        old.close();

        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        assertEquals(2, db.getVersion());
        assertTrue(hasColumn(db, "TABLE_TALENT_ACCOUNT", "f21"));
        try (Cursor c = db.rawQuery("SELECT f2 FROM TABLE_TALENT_ACCOUNT", null)) {
            // The row written before the upgrade is still there after it.
            assertTrue(c.moveToFirst());
            assertEquals("u1", c.getString(0));
        }
    }
}
