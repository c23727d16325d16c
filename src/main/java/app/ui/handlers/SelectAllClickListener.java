/*
 * Toggles select-all on the favorites screen in edit mode, and closes the screen outside edit
 * mode. The toggle flips the shared allSelected flag and copies it onto every entry of the list
 * now shown. It then updates the button label and the selected count and refreshes the adapter so
 * the rows redraw.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.BaseAdapter;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.me.activity.MyFavoriteSongActivity;

public class SelectAllClickListener implements View.OnClickListener {

    public final MyFavoriteSongActivity activity;

    public SelectAllClickListener(MyFavoriteSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.editMode) {
            activity.allSelected = !activity.allSelected;
            int selNum = 0;
            if (activity.searchMode) {
                if (activity.searchResults != null) {
                    for (int i = 0; i < activity.searchResults.size(); i++) {
                        activity.searchResults.get(i).selected = activity.allSelected;
                    }
                    // The count is the list size when all are selected, else zero; e.g. selecting
                    // all of 7 results shows 7. A null list leaves the count at 0 though the flag
                    // still flips.
                    selNum = activity.allSelected ? activity.searchResults.size() : 0;
                }
            } else {
                if (activity.favoriteSongs != null) {
                    for (int i = 0; i < activity.favoriteSongs.size(); i++) {
                        activity.favoriteSongs.get(i).selected = activity.allSelected;
                    }
                    selNum = activity.allSelected ? activity.favoriteSongs.size() : 0;
                }
            }
            if (activity.allSelected) {
                activity.selectAllTv.setText(R.string.my_cancel_sel_all);
            } else {
                activity.selectAllTv.setText(R.string.my_sel_all);
            }
            activity.deleteNumTv.setText("" + selNum);
            BaseAdapter adapter = activity.songAdapter;
            if (adapter != null)
                adapter.notifyDataSetChanged();
        } else {
            activity.finish();
        }
    }
}
