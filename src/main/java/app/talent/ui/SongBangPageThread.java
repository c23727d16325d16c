/*
 * Thread that loads the current song page with loadCurrentPage, appends it to activity.songs
 * (creating the list if null) and posts code 1 to messageHandler. A null page posts 13, and
 * network or data failures post 4 or 12.
 */
package app.talent.ui;

import app.exception.DataException;
import app.exception.NetworkException;

import com.lorvevo.app.kge.talentsquare.activity.TalentSongBangActivity;

import java.util.ArrayList;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class SongBangPageThread extends Thread{
    public final TalentSongBangActivity activity;

    @Override
    public void run() {
        try {
            ArrayList items = TalentSongBangActivity.loadCurrentPage(activity);
            if(items != null) {
                if (activity.songs == null) {
                    activity.songs = new ArrayList<>();
                }
                // Under 25 items ends paging: 24 items set noMoreData, while 25 do not.
                if (items.size() < 25) {
                    activity.noMoreData = true;
                }
                if (items.size() > 0) {
                    activity.songs.addAll(items);
                }
                activity.messageHandler.sendEmptyMessage(1);
            } else {
                activity.messageHandler.sendEmptyMessage(13);
            }
        } catch (NetworkException e) {
            activity.messageHandler.sendEmptyMessage(4);
        } catch (DataException e) {
            activity.messageHandler.sendEmptyMessage(12);
        }
    }
}
