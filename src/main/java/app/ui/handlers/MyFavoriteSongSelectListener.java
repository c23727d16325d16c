/*
 * Handles the delete prompt on the favorite songs screen. Either button dismisses the activity's
 * unusedHolder; confirm then gathers the ids of selected songs, from searchResults in search mode
 * or favoriteSongs otherwise, into one comma-separated string and starts a DeleteSongsTask with
 * it.
 */
package app.ui.handlers;

import app.song.FavoriteSong;

import app.dialog3.PromptDialog;

import com.lorvevo.app.kge.me.activity.MyFavoriteSongActivity;

public class MyFavoriteSongSelectListener implements PromptDialog.PromptListener {

    public final MyFavoriteSongActivity activity;

    public MyFavoriteSongSelectListener(MyFavoriteSongActivity myFavoriteSongActivity) {
        this.activity = myFavoriteSongActivity;
    }

    @Override
    public void onCancel(boolean z) {
        this.activity.unusedHolder.dismiss();
    }

    @Override
    public void onConfirm() {
        String str;
        this.activity.unusedHolder.dismiss();
        MyFavoriteSongActivity myFavoriteSongActivity = this.activity;
        // Comma-separated ids of the selected songs
        StringBuffer stringBuffer = new StringBuffer();
        // Only the list for the current mode is read; selections in the other list are not
        // included.
        if (myFavoriteSongActivity.searchMode) {
            if (myFavoriteSongActivity.searchResults != null) {
                for (int i = 0; i < myFavoriteSongActivity.searchResults.size(); i++) {
                    try {
                        FavoriteSong favoriteSong = myFavoriteSongActivity.searchResults.get(i);
                        // Null entries and unselected songs are skipped; an exception from one
                        // item is swallowed and the loop carries on.
                        if (favoriteSong != null && favoriteSong.selected) {
                            stringBuffer.append(favoriteSong.songId + ",");
                        }
                    } catch (Exception unused) {
                    }
                }
            }
        } else if (myFavoriteSongActivity.favoriteSongs != null) {
            for (int i2 = 0; i2 < myFavoriteSongActivity.favoriteSongs.size(); i2++) {
                try {
                    FavoriteSong favoriteSong2 = myFavoriteSongActivity.favoriteSongs.get(i2);
                    if (favoriteSong2 != null && favoriteSong2.selected) {
                        stringBuffer.append(favoriteSong2.songId + ",");
                    }
                } catch (Exception unused2) {
                }
            }
        }
        // With nothing selected the buffer is empty, so the task receives null.
        if (stringBuffer.toString() == null || stringBuffer.toString().trim().equals("")) {
            str = null;
        } else {
            // Drops the trailing comma: ids 12 and 34 build "12,34," and become "12,34".
            str = stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
        }
        myFavoriteSongActivity.new DeleteSongsTask(str).execute();
    }

    @Override
    public void onOption(int i, boolean z) {
    }
}
