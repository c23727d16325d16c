/*
 * Checks whether the local honor table holds a row for a user by querying field0 through the live
 * database helper. The method is synchronized, so concurrent calls on one instance run one at a
 * time.
 */
package app.honor;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.LiveDbHelper;

public class HonorDao
{
  public LiveDbHelper dbHelper = null;
  
  public HonorDao()
  {
    this.dbHelper = new LiveDbHelper();
  }
  
  // Returns false when the query fails; the cursor is always closed.
  public final synchronized boolean hasHonor(String userId)
  {
    boolean flag = false;
    Cursor cursor = null;
    try
    {
      SQLiteDatabase db = this.dbHelper.getReadableDatabase();
      cursor = db.rawQuery("select * from live_honor_info where field0=?", new String[] { userId });
      // The result is true only when the query matched at least one row, for example a single
      // matching row gives true.
      flag = (cursor != null) && (cursor.getCount() > 0) && (cursor.moveToFirst());
      // The helper is closed only when the query succeeds; after an exception it is left open.
      this.dbHelper.close();
    }
    catch (Exception e) {}
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
    return flag;
  }
}
