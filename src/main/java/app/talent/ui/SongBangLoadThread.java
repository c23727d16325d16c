/*
 * Thread that fetches the next song page with loadNextPage and reports to the activity's
 * messageHandler. It sends code 2 with the list in obj, or 11 for a null page.
 */
package app.talent.ui;

import android.os.Message;

import app.exception.DataException;
import app.exception.NetworkException;

import com.lorvevo.app.kge.talentsquare.activity.TalentSongBangActivity;

import java.util.ArrayList;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class SongBangLoadThread extends Thread{
    public final TalentSongBangActivity activity;
    @Override
    public void run() {
        try {
            ArrayList items = TalentSongBangActivity.loadNextPage(activity);
            if(!activity.destroyed) {
                if (items == null) {
                    activity.messageHandler.sendEmptyMessage(11);
                } else {
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = items;
                    activity.messageHandler.sendMessage(message);
                }
            }
        } catch (NetworkException e) {
            // Exceptions are reported even for a destroyed activity, because the destroyed check
            // guards only the normal path: 7 for network errors and 11 for data errors.
            activity.messageHandler.sendEmptyMessage(7);
        } catch (DataException e) {
            activity.messageHandler.sendEmptyMessage(11);
        }
    }
}
