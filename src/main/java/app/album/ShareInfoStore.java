/*
 * Writes share records into a local SQLite table, one row for each saveShareInfo call.
 */
package app.album;

import android.database.sqlite.SQLiteDatabase;

import app.db.DbHelper;

import com.lorvevo.app.kge.context.HeroApplication;

import check.RecordInfo;

public class ShareInfoStore {
	/**
	 * A zero-length array used only as a monitor, so that saves on one instance run one at a time
	 * and none closes the helper while another is writing.
	 */
	public final byte[] lock = new byte[0];
	public static ShareInfoStore instance;
	
	public DbHelper dbHelper = null;
	
	public ShareInfoStore()
	{
		dbHelper = new DbHelper(HeroApplication.instance);
	}
	
	public void saveShareInfo(RecordInfo img)
	{
		synchronized(lock)
		{
			// The bind arguments follow the column order of the statement below, from recId first
			// to mp3Url last.
			Object args[] = {img.getRecId(),img.getTypeId(),img.getSongName(),
					img.getNickName(),img.getHeadUrl(),img.getPlayeUrl(),img.getMp3Url()};
			
			try
			{
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				db.execSQL("insert into DB_ORG_REC_SHARE_INFO_TABLE"+
						"(recId,typeId,songName,nickName,headUrl," +
						"playUrl,mp3Url) VALUES (?,?,?,?,?,?,?)", args);
				
				// The helper is closed after each insert, even a failing one, and
				// its exception is discarded.
			}
			catch(Exception ex)
			{
				
			}
			finally
			{
				dbHelper.close();
			}
		}
	}
}
