/*
 * Base for a SQLite store whose subclass must be a SearchHistoryTable. init creates the open
 * helper, and after that delete, transact and query each lock this object, open the writable
 * database, do their work and close it again. transact can wrap the action in a transaction that
 * commits only if the action returns normally. query runs through transact without a transaction
 * and turns each cursor row into an object. Calling any of these before init throws a
 * RuntimeException.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.daldatia.page.selrovex.search.SearchHistoryTable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class DatabaseHelper {
	public OpenHelper helper;
	/**
	 * Uses the runtime class name, so log tags name the concrete subclass.
	 */
	public final String tag = this.getClass().getName();

	public final void delete(String table, String whereClause, String[] whereArgs) {
		synchronized (this) {
			if (helper != null) {
				SQLiteDatabase db = helper.getWritableDatabase();
				db.beginTransaction();
				try {
					db.delete(table, whereClause, whereArgs);
					db.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
					// Because setTransactionSuccessful was skipped, the endTransaction in finally
					// rolls the delete back before the exception goes on to the caller.
					throw e;
				} finally {
					db.endTransaction();
					db.close();
					db.releaseReference();
				}
			} else {
				throw new RuntimeException("Must call init(context, dbName, tableStr) before action.");
			}
		}
	}

	public abstract void upgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	public final void transact(Transaction action, boolean transactional) {
		// A null action returns before the init check, so it does not throw even if init was never
		// called.
		if (action == null) {
			return;
		}
		synchronized (this) {
			if (helper != null) {
				SQLiteDatabase db = helper.getWritableDatabase();
				if (transactional) {
					db.beginTransaction();
				}
				try {
					action.execute(db);
					// Committed only after execute returns, so an exception thrown by the action
					// rolls back all of its writes.
					if (transactional) {
						db.setTransactionSuccessful();
					}
				} catch (Exception e) {
					e.printStackTrace();
					throw e;
				} finally {
					if (transactional) {
						db.endTransaction();
					}
					db.close();
					db.releaseReference();
				}
			} else {
				throw new RuntimeException("Must call init(context, dbName, tableStr) before action.");
			}
		}
	}

	/**
	 * Rows that parse to null are skipped, so the list can be shorter than the cursor. The
	 * unchecked cast means a wrong element type shows up only when the caller reads the list.
	 */
	public final <T> List<T> query(boolean distinct, final String table, String[] columns, final String selection, final String[] selectionArgs, String groupBy, String having, final String orderBy, String limit) {
		final List<T> result = new ArrayList<>();
		transact(new Transaction() {
			@Override
			public void execute(SQLiteDatabase db) {
				Cursor cursor = null;
				try {
					// All query arguments, including columns, grouping and limit, reach the query.
					cursor = db.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
					if (cursor.moveToFirst()) {
						do {
							Object obj = ((SearchHistoryTable) DatabaseHelper.this).parseCursor(table, cursor);
							if (obj != null) {
								result.add((T) obj);
							}
						} while (cursor.moveToNext());
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}

			}
		}, false);
		return result;
	}


	public static class OpenHelper extends SQLiteOpenHelper {
		public String[] createSql;
		/**
		 * Held weakly so the open helper does not keep its owner alive. init sets it after
		 * construction.
		 */
		public WeakReference<DatabaseHelper> owner;

		public OpenHelper(Context context, String name, int version, String[] createSql) {
			super(context, name, null, version);
			this.createSql = createSql;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs when the database file is first created, executing each statement in array
			// order.
			if (createSql != null) {
				for (String sql : createSql) {
					db.execSQL(sql);
				}
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			if (owner != null) {
				owner.get().upgrade(db, oldVersion, newVersion);
			}
		}
	}

	// Opens the search history database (version 2) with the search table's create statements
	public final void init(Context context) {
		helper = new OpenHelper(context, "search_history.db", 2, SearchHistoryTable.CREATE_STATEMENTS);
		helper.owner = new WeakReference<>(this);
	}

	public interface Transaction {
		void execute(SQLiteDatabase db);
	}
}
