/*
 * Counts rows by running a full query and reading the cursor size. The count is passed out through
 * a one-element array because execute returns nothing, so callers run it through
 * DatabaseHelper.transact and then read countHolder[0].
 */
package database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

// Runs a query and stores the number of matching rows in countHolder[0]
public class CountQuery implements DatabaseHelper.Transaction {
	public final String[] columns;
	public final String selection;
	public final String[] selectionArgs;
	public final String groupBy;
	public final String having;
	public final String orderBy;
	public final int[] countHolder;
	public final String table;
	public final boolean distinct;
	public final String limit;

	public CountQuery(DatabaseHelper helper, boolean distinct, final String table, String[] columns, final String selection, final String[] selectionArgs, String groupBy, String having, final String orderBy, String limit, int[] countHolder) {
		this.distinct = distinct;
		this.table = table;
		this.columns = columns;
		this.selection = selection;
		this.selectionArgs = selectionArgs;
		this.groupBy = groupBy;
		this.having = having;
		this.orderBy = orderBy;
		this.limit = limit;
		this.countHolder = countHolder;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		Cursor cursor = db.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		// With groupBy set, this counts result groups rather than table rows: for example, 10 rows
		// in 3 groups give 3. A limit also caps the count.
		countHolder[0] = cursor.getCount();
		cursor.close();
	}


}
