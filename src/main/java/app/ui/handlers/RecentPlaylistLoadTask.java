/*
 * Reads the recent play list for the activity's user from the local database on a background
 * thread, building one SongUploadInfo per row. The read happens while holding the store's dbHelper
 * monitor, so other code synchronizing on it waits until the read is done. The finished list
 * replaces activity.allItems from the worker thread. onPostExecute then hides the progress layout
 * and forwards the Message to dispatchMessage unless the activity was destroyed.
 */
package app.ui.handlers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Message;
import android.view.View;

import com.google.gson.DbHelperHolder;
import com.lorvevo.app.kge.me.activity.MyPlaylistActivity;

import java.util.ArrayList;

import app.download.RecentPlayStore;
import app.song.SongUploadInfo;

/**
 * Reads the recent play list from the local database, newest row first, into
 * activity.allItems.
 */
public class RecentPlaylistLoadTask extends AsyncTask<Object, Void, Message> {

    public final MyPlaylistActivity activity;

    public RecentPlaylistLoadTask(MyPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public Message doInBackground(Object... params) {
        Message message = Message.obtain();
        message.what = 1;

        MyPlaylistActivity activity = this.activity;
        RecentPlayStore store = RecentPlayStore.getInstance();
        String userId = this.activity.userId;
        DbHelperHolder dbManager = store.dbHelper;
        ArrayList<SongUploadInfo> list;
        synchronized (dbManager) {
            list = new ArrayList<>();
            Cursor cursor = null;
            try {
                SQLiteDatabase readableDatabase = dbManager.helper.getReadableDatabase();
                // A null or blank userId drops the f1 filter and returns the rows for every user.
                if (userId != null && userId.trim().length() > 0) {
                    cursor = readableDatabase.rawQuery("select * from table_recent_play_list_info where f1=?",
                            new String[]{userId});
                } else {
                    cursor = readableDatabase.rawQuery("select * from table_recent_play_list_info", null);
                }
                // Column 0 is never read, and columns 1 to 23 map to fields in order. Int columns
                // 12, 13, 19 and 22 become booleans that are true only when the value equals 1.
                if (cursor != null && cursor.getCount() >= 1) {
                    // read from the last row backwards
                    cursor.moveToLast();
                    while (!cursor.isBeforeFirst()) {
                        SongUploadInfo info = new SongUploadInfo();
                        info.encodedRecId = cursor.getString(1);
                        info.recordType = cursor.getInt(2);
                        info.version = cursor.getInt(3);
                        info.songName = cursor.getString(4);
                        info.songDuration = cursor.getString(5);
                        info.usrNickName = cursor.getString(6);
                        info.usrId = cursor.getString(7);
                        info.usrHeadUrl = cursor.getString(8);
                        info.mp3Url = cursor.getString(9);
                        info.songState = cursor.getInt(10);
                        info.commentCount = cursor.getInt(11);
                        info.isEnabled = cursor.getInt(12) == 1;
                        info.isPrivate = cursor.getInt(13) == 1;
                        info.shareContent = cursor.getString(14);
                        info.supportCount = cursor.getInt(15);
                        info.shareCount = cursor.getInt(16);
                        info.listenCount = cursor.getInt(17);
                        info.favoriteCount = cursor.getInt(18);
                        info.isCollected = cursor.getInt(19) == 1;
                        info.lrcPath = cursor.getString(20);
                        info.accompanyPath = cursor.getString(21);
                        info.isRecorded = cursor.getInt(22) == 1;
                        info.shareId = cursor.getInt(23);
                        list.add(info);
                        cursor.moveToPrevious();
                    }
                    // The helper is closed only when at least one row was read.
                    dbManager.helper.close();
                }
            } catch (Exception e) {
                // keep the rows read so far
            } finally {
                // The cursor is closed on every path, including after an exception part way
                // through the rows.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // An empty list is still assigned when nothing was found or the query failed, so this task
        // never leaves allItems null.
        activity.allItems = list;

        // Every returned Message carries what 0, whether or not rows were found.
        message.what = 0;
        return message;
    }

    @Override
    public void onPostExecute(Message message) {
        super.onPostExecute(message);
        if (!activity.destroyed) {
            activity.progressLayout.setVisibility(View.GONE);

            MyPlaylistActivity.dispatchMessage(activity, message);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
