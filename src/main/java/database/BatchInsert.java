/*
 * Inserts every item of a list into one table as a DatabaseHelper transaction. Each item is
 * converted through the helper, which must be a SearchHistoryTable, and failed inserts are logged
 * rather than thrown.
 */
package database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.audio3.Logger2;

import com.daldatia.page.selrovex.search.SearchHistoryTable;

import java.util.List;

public class BatchInsert implements DatabaseHelper.Transaction {
	public final DatabaseHelper helper;
	public final List items;
	public final String table;

	public BatchInsert(DatabaseHelper helper, List items, String table) {
		this.helper = helper;
		this.items = items;
		this.table = table;
	}


	@Override
	public void execute(SQLiteDatabase db) {
		// The same ContentValues instance is reused for every row
		ContentValues values = null;
		for (final Object item : items) {
			values = ((SearchHistoryTable) helper).toContentValues(table, item, values);
			long rowId = db.insert(table, null, values);
			if (rowId < 0) {
				Logger2.logError(helper.tag, "insert: " + table + "/" + item + " failed");
			}
			// Cleared so that the next conversion does not carry columns over from the previous
			// item.
			values.clear();
		}
	}
}
