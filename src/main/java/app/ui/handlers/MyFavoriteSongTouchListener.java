/*
 * When the favorite song query field is first touched, it leaves search mode and puts the full
 * favorites list back into the list view. It then focuses the field, opens the soft keyboard and
 * shows the list mask.
 */
package app.ui.handlers;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lorvevo.app.kge.me.activity.MyFavoriteSongActivity;

import app.util.AppLogger;

public class MyFavoriteSongTouchListener implements View.OnTouchListener {

    public final MyFavoriteSongActivity activity;

    public MyFavoriteSongTouchListener(MyFavoriteSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AppLogger.getInstance().writeLog("queryEdit: onTouch Action = " + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AppLogger.getInstance().writeLog("listView_Mask_Layout show ...");
            activity.searchMode = false;
            // With no loaded favorites the list is left as it is, but the keyboard and mask still
            // appear.
            if (activity.favoriteSongs != null) {
                activity.songAdapter.items = activity.favoriteSongs;
                activity.listView.setVisibility(View.VISIBLE);
                activity.listView.setAdapter(activity.songAdapter);
                activity.songAdapter.notifyDataSetChanged();
            }
            InputMethodManager imm = ((InputMethodManager) activity.hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE));
            activity.queryEdit.requestFocus();
            // requestFocus comes first because showSoftInput acts on the view that currently has
            // focus.
            imm.showSoftInput(activity.queryEdit, 0);
            if (activity.listViewMaskLayout != null) {
                activity.listViewMaskLayout.setVisibility(View.VISIBLE);
            }
        }

        // Returning false leaves the event unconsumed, so the edit field still receives it and
        // handles it normally.
        return false;
    }
}
