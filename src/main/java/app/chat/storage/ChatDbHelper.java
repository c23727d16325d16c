/*
 * Opens the SQLite database chatDB at schema version 4: a new file gets four tables from onCreate,
 * and an older file gets its missing chat_info columns added by onUpgrade. SQLiteOpenHelper runs
 * only one of the two on each open, so any column change needs both the CREATE statement and a
 * matching upgrade step.
 */
package app.chat.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ui.MessageCenterSwitch;

public class ChatDbHelper extends SQLiteOpenHelper {
	public ChatDbHelper(Context context) {
		// Raising this version number is what makes SQLiteOpenHelper run onUpgrade on existing
		// files.
		super(context, "chatDB", null, 4);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// field12 to field14 appear here and are also added one by one in onUpgrade, so new and
		// upgraded files end with the same chat_info column names.
		String createSql = "CREATE TABLE IF NOT EXISTS chat_info" +
				           " (field0 integer primary key," +
				           "field1 text,"+
				           "field2 text,"+
				           "field3 text,"+
				           "field4 text,"+
				           "field5 integer,"+
				           "field6 Blob,"+
				           "field7 text,"+
				           "field8 text,"+
				           "field9 integer,"+
				           "field10 integer,"+
					         "field11 text," +
					         "field12 text," +
					         "field13 text," +
					         "field14 integer" +
				           ")";

		String createSql2 = "CREATE TABLE IF NOT EXISTS chat_user_relation_info" +
				            " (field0 integer primary key," +
				            "field1 text,"+
				            "field2 text,"+
				            "field3 integer,"+				    	                    
				            "field4 integer,"+
				            "field5 integer,"+
				            "field6 integer,"+
				            "field7 text,"+
				            "field8 text,"+
				            "field9 Bolb,"+
				            "field10 text,"+
				            "field11 text"+
				            ")";

		db.execSQL(createSql);
		
		
		db.execSQL(createSql2);
		String createSql3 = "CREATE TABLE IF NOT EXISTS group_chat_info" +
	            " (field0 integer primary key," +
	            "field1 text,"+
	            "field2 text,"+
	            "field3 text,"+				    	                    
	            "field4 text,"+
	            "field5 integer,"+
	            "field6 Blob,"+
	            "field7 text,"+
	            "field8 text,"+
	            "field9 integer,"+
	            "field10 integer,"+
	            "field11 text,"+
	            "field12 integer,"+
	            "field13 text,"+
	            "field14 text,"+
	            "field15 text"+
	            ")";
		
			
		db.execSQL(createSql3);
		String createSqlSameTime = "CREATE TABLE IF NOT EXISTS emoticons_table" +
				" (id integer primary key, "+
		           "field0 text,"+
		           "field1 text,"+
		           "field2 text,"+
		           "field3 text,"+
		           "field4 text,"+
		           "field5 text,"+
		           "field6 text,"+
		           "field7 integer,"+
		           "field8 text,"+
		           "field9 text,"+
		           "field10 text,"+
		           "field11 text,"+
			       "field12 text" +
		           ")";
		 db.execSQL(createSqlSameTime);
		 System.out.println("创建表情包表 ");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs one step per version crossed: i goes from the stored version up to, but not
		// including, the new one. Going from 2 to 4 runs case 2 and then case 3, and going from 1
		// to 4 runs all three.
		for (int i = oldVersion; i < newVersion; i++) {
			switch (i) {
			    case (1):
			        String upgradeSql = "alter table chat_info add column field12 text";
			        db.execSQL(upgradeSql);
			        break;
			    case (2):
			    	String upgradeSql2 = "alter table chat_info add column field13 text";
			    	db.execSQL(upgradeSql2);
			        break;
			    case(3):
			    	// The default is fixed at upgrade time from the switch: 1 if it is enabled and
			    	// 0 if not. It applies to existing rows and to later inserts that omit
			    	// field14, while the field14 created by onCreate has no default.
			    	String sql = "alter table chat_info add column field14 integer default ";
					int value = MessageCenterSwitch.enabled?1:0;

					db.execSQL(sql + value);
					// 开关关闭时按 field5 为已有记录回填 field14
					if (!MessageCenterSwitch.enabled) {
						// Overrides that default row by row: a field5 of 3 or 4 gives 0, and any
						// other value, NULL included, gives 1.
						db.execSQL("update chat_info set field14 = case WHEN field5 = 4 THEN 0 WHEN field5 = 3 THEN 0 ELSE 1 END");
					}
			    	break;
			}
		}
		
	}

}
