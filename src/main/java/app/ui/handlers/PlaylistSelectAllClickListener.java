/*
 * Acts as a select-all toggle in edit mode and as a close button outside it. In edit mode it flips
 * allSelected and writes that value into isRecorded on every item of the list on show: the search
 * results while searching, otherwise the full list. It then updates the label, the selected count
 * and the adapter.
 */
package app.ui.handlers;

import android.view.View;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.me.activity.MyPlaylistActivity;

public class PlaylistSelectAllClickListener implements View.OnClickListener {
    public final MyPlaylistActivity activity;

    public PlaylistSelectAllClickListener(MyPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.editMode) {
            activity.allSelected = !activity.allSelected;
            int count = 0;
            // Only the list on show changes; while searching, items outside searchItems keep their
            // state.
            if (activity.searching) {
                if (activity.searchItems != null) {
                    for (int i = 0; i < activity.searchItems.size(); i++) {
                        activity.searchItems.get(i).isRecorded = activity.allSelected;
                    }
                    // count is the list size when selecting and 0 when clearing. With 12 items the
                    // first click gives 12 and the next gives 0; a null list gives 0 either way.
                    if (activity.allSelected) {
                        count = activity.searchItems.size();
                    }
                }
            } else {
                if (activity.allItems != null) {
                    for (int i = 0; i < activity.allItems.size(); i++) {
                        activity.allItems.get(i).isRecorded = activity.allSelected;
                    }
                    if (activity.allSelected) {
                        count = activity.allItems.size();
                    }
                }
            }

            if (activity.allSelected) {
                activity.topLeftText.setText(R.string.my_cancel_sel_all);
            } else {
                activity.topLeftText.setText(R.string.my_sel_all);
            }

            // "" + count turns the int into text, because setText with a bare int would be read as
            // a string resource id.
            activity.deleteNumText.setText("" + count);
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
            return;
        }

        // 非编辑模式下直接关闭页面
        activity.finish();
    }
}
