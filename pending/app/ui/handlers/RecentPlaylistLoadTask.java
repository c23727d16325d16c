package app.ui.handlers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Message;
import android.view.View;

import com.google.gson.b_2;
import com.lorvevo.app.kge.me.activity.MyPlaylistActivity;

import java.util.ArrayList;

import app.db.DatabaseHelper;
import app.download.RecentPlayStore;
import app.song.SongUploadInfo;

/**
 * Reads the recent play list from the local database, newest row first, into
 * activity.recentPlaylists.
 */
public class RecentPlaylistLoadTask extends AsyncTask<Void, Void, Message> {

    public final MyPlaylistActivity activity;

    public RecentPlaylistLoadTask(MyPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public Message doInBackground(Void... params) {
        Message message = Message.obtain();
        // Always overwritten with 0 before return, as database errors are not reported.
        message.what = 1;

        MyPlaylistActivity activity = this.activity;
        RecentPlayStore store = RecentPlayStore.getInstance();
        String userId = this.activity.userId;
        b_2 dbManager = store.dbManager;
        ArrayList<SongUploadInfo> list;
        // Holds the store's database manager lock so other users of it do not run at the same
        // time.
        synchronized (dbManager) {
            list = new ArrayList<>();
            Cursor cursor = null;
            try {
                SQLiteDatabase readableDatabase = ((DatabaseHelper) dbManager.a).getReadableDatabase();
                // A null or blank userId reads rows for all users instead of filtering on f1.
                if (userId != null && userId.trim().length() > 0) {
                    cursor = readableDatabase.rawQuery("select * from table_recent_play_list_info where f1=?",
                            new String[]{userId});
                } else {
                    cursor = readableDatabase.rawQuery("select * from table_recent_play_list_info", null);
                }
                // Empty results leave an empty list and skip the close call below.
                if (cursor != null && cursor.getCount() >= 1) {
                    // read from the last row backwards
                    cursor.moveToLast();
                    while (!cursor.isBeforeFirst()) {
                        SongUploadInfo info = new SongUploadInfo();
                        // Columns are read by position, so the table's column order must match
                        // these indices; 12, 13, 19 and 22 hold 1 for true.
                        info.setUserId(cursor.getString(1));
                        info.column2 = cursor.getInt(2);
                        info.column3 = cursor.getInt(3);
                        info.column4 = cursor.getString(4);
                        info.column5 = cursor.getString(5);
                        info.column6 = cursor.getString(6);
                        info.column7 = cursor.getString(7);
                        info.column8 = cursor.getString(8);
                        info.column9 = cursor.getString(9);
                        info.column10 = cursor.getInt(10);
                        info.column11 = cursor.getInt(11);
                        info.column12 = cursor.getInt(12) == 1;
                        info.column13 = cursor.getInt(13) == 1;
                        info.column14 = cursor.getString(14);
                        info.column15 = cursor.getInt(15);
                        info.column16 = cursor.getInt(16);
                        info.column17 = cursor.getInt(17);
                        info.column18 = cursor.getInt(18);
                        info.column19 = cursor.getInt(19) == 1;
                        info.column20 = cursor.getString(20);
                        info.column21 = cursor.getString(21);
                        info.column22 = cursor.getInt(22) == 1;
                        info.column23 = cursor.getInt(23);
                        list.add(info);
                        cursor.moveToPrevious();
                    }
                    ((DatabaseHelper) dbManager.a).close();
                }
            } catch (Exception e) {
                // keep the rows read so far
            } finally {
                // The cursor is closed on every path, including failures.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Assigned on the worker thread; onPostExecute reads it after this completes.
        activity.recentPlaylists = list;

        message.what = 0;
        return message;
    }

    @Override
    public void onPostExecute(Message message) {
        super.onPostExecute(message);
        if (!activity.destroyed) {
            activity.progressLayout.setVisibility(View.GONE);

            MyPlaylistActivity.handleResult(activity, message);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
