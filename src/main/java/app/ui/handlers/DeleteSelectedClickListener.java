/*
 * Handles the delete-selected tap on the favorites screen by counting the selected entries in the
 * list now shown: the search results in search mode, the full favorites list otherwise. With
 * nothing selected it shows an error toast and stops. Otherwise it shows a confirmation dialog
 * whose confirm callback is a select listener built on the same screen.
 */
package app.ui.handlers;

import android.graphics.Color;
import android.view.View;

import app.audio3.Toaster;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.me.activity.MyFavoriteSongActivity;

import app.dialog3.PromptDialog;
import app.util.AppUtils;

public class DeleteSelectedClickListener implements View.OnClickListener {

    public final MyFavoriteSongActivity activity;

    public DeleteSelectedClickListener(MyFavoriteSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        //删除选择
        int number = 0;
        // Only the list on screen is counted, so selections left in the other list are ignored; a
        // null list counts as zero.
        if (activity.searchMode) {
            if (activity.searchResults != null) {
                for (int i = 0; i < activity.searchResults.size(); i++) {
                    if (activity.searchResults.get(i).selected) {
                        number++;
                    }
                }
            }
        } else {
            if (activity.favoriteSongs != null) {
                for (int i = 0; i < activity.favoriteSongs.size(); i++) {
                    if (activity.favoriteSongs.get(i).selected) {
                        number++;
                    }
                }
            }
        }
        if (number <= 0) {
            String errorString = AppUtils.getStringById(R.string.my_please_sel_content);
            Toaster.showError(HeroApplication.instance, errorString);
        } else {
            // The dialog is built once and stored on the activity, so later taps reuse it with the
            // texts and color set here.
            if (activity.unusedHolder == null) {
                activity.unusedHolder = new PromptDialog(activity, new MyFavoriteSongSelectListener(activity), 1);
                activity.unusedHolder.setConfirmText(AppUtils.getStringById(R.string.dia_ok_str));
                activity.unusedHolder.setTipText(AppUtils.getStringById(R.string.confirm_delete_selected_production));
                activity.unusedHolder.setConfirmTextColor(Color.BLACK);
                activity.unusedHolder.show();
            } else {
                activity.unusedHolder.show();
            }
        }
    }
}
