/*
 * Runs the favorite song search through the activity's static search method when the enter key
 * bound via EnterKeyBinder is pressed.
 */
package app.ui.handlers;

import com.lorvevo.app.kge.me.activity.MyFavoriteSongActivity;

import app.util.EnterKeyBinder;

public class MyFavoriteSongRefreshListener implements EnterKeyBinder.EnterAction {

    public final MyFavoriteSongActivity activity;

    public MyFavoriteSongRefreshListener(MyFavoriteSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnter() {
        MyFavoriteSongActivity.search(activity);
    }
}
