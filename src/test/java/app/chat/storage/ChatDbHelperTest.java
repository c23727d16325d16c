/*
 * Builds the chat_info table by hand as a version 1 file holding three rows. It then opens that
 * file through ChatDbHelper so the helper's upgrade runs, and reads the new columns back in row
 * order.
 */
package app.chat.storage;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The chat database: a version 1 file gains field12..field14 when opened at version 4; with the
 * message center off, field14 is 0 for rows of kind 3 and 4 and 1 for the others.
 */
@RunWith(AndroidJUnit4.class)
public class ChatDbHelperTest {
    @Test
    public void versionOneChatRowsGainFlagsByKind() {
        Context context = ApplicationProvider.getApplicationContext();
        // The helper must open this same file name; otherwise it would create a new database
        // instead of upgrading this one.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("chatDB"), null);
        old.execSQL("CREATE TABLE chat_info (field0 integer primary key, field1 text, field2 text, field3 text,"
                + " field4 text, field5 integer, field6 Blob, field7 text, field8 text, field9 integer,"
                + " field10 integer, field11 text)");
        old.execSQL("INSERT INTO chat_info (field0, field5) VALUES (1, 3), (2, 4), (3, 1)");
        // SQLiteOpenHelper compares the stored version with its own, so version 1 here makes
        // opening run the upgrade steps.
        old.setVersion(1);
        old.close();

        SQLiteDatabase db = new ChatDbHelper(context).getWritableDatabase();
        assertEquals(4, db.getVersion());
        // Naming field12 and field13 makes the query throw if the upgrade did not add them; ORDER
        // BY field0 lines the rows up with expected.
        try (Cursor c = db.rawQuery("SELECT field14, field12, field13 FROM chat_info ORDER BY field0", null)) {
            // Rows 1, 2 and 3 have field5 of 3, 4 and 1, so field14 reads 0, 0 and 1.
            int[] expected = {0, 0, 1};
            for (int flag : expected) {
                c.moveToNext();
                assertEquals(flag, c.getInt(0));
            }
        }
    }
}
