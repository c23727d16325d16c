/*
 * On a touch-down in the search field, leaves search mode and puts the full playlist back in the
 * list. It then focuses the field, shows the soft keyboard and shows the mask layout over the
 * list.
 */
package app.ui.handlers;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lorvevo.app.kge.me.activity.MyPlaylistActivity;

import app.util.AppLogger;

public class PlaylistSearchTouchListener implements View.OnTouchListener {
    public final MyPlaylistActivity activity;

    public PlaylistSearchTouchListener(MyPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AppLogger.getInstance().writeLog("queryEdit: onTouch Action = " + event.getAction());
        // Only ACTION_DOWN does this work; other actions are just logged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long now = System.currentTimeMillis();
            AppLogger.getInstance().writeLog("listView_Mask_Layout show ...");
            activity.searching = false;
            // count is reset to 0 and set to allItems.size() only when allItems exists. For
            // example, 12 items give 12, and no list gives 0.
            activity.count = 0;
            if (activity.allItems != null) {
                if (activity.adapter != null) {
                    activity.adapter.setData(activity.allItems);
                }
                activity.listView.setVisibility(View.VISIBLE);
                activity.listView.setAdapter(activity.adapter);
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                activity.count = activity.allItems.size();
            }
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Focus is requested first because showSoftInput works on the focused view.
            activity.queryEdit.requestFocus();
            inputMethodManager.showSoftInput(activity.queryEdit, 0);
            if (activity.listViewMaskLayout != null) {
                activity.listViewMaskLayout.setVisibility(View.VISIBLE);
            }
        }

        // Returns false so the touch still reaches the field's own handling.
        return false;
    }
}
