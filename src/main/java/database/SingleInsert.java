/*
 * Converts one value through the helper, which must be a SearchHistoryTable, and inserts it into
 * the given table as a DatabaseHelper transaction.
 */
package database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.audio3.Logger2;

import com.daldatia.page.selrovex.search.SearchHistoryTable;

public class SingleInsert implements DatabaseHelper.Transaction {
	public final DatabaseHelper helper;
	public final String table;
	public final Object value;

	public SingleInsert(DatabaseHelper helper, String table, Object value) {
		this.helper = helper;
		this.table = table;
		this.value = value;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		ContentValues values = ((SearchHistoryTable) helper).toContentValues(table, value, null);
		// A null conversion result skips the insert without error, and a failed insert is only
		// logged, never thrown.
		if (values != null) {
			long rowId = db.insert(table, null, values);
			if (rowId < 0) {
				Logger2.logError(helper.tag, "insert: " + table + "/" + value + " failed");
			}
			values.clear();
		}
	}
}
