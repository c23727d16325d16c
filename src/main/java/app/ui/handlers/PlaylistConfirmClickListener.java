/*
 * Starts deleting the selected playlist entries on click. If countSelected is zero or less, it
 * shows an error toast asking for a selection instead.
 */
package app.ui.handlers;

import android.view.View;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.me.activity.MyPlaylistActivity;

import app.audio3.Toaster;
import app.util.CommonUtils;

public class PlaylistConfirmClickListener implements View.OnClickListener {
    public final MyPlaylistActivity activity;

    public PlaylistConfirmClickListener(MyPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Returns before clearAll is touched, so an empty selection leaves that flag as it was.
        if (activity.countSelected() <= 0) {
            String tips = CommonUtils.getStringById(R.string.my_please_sel_content);
            Toaster.showError(HeroApplication.instance, tips);
            return;
        }

        // Clearing clearAll makes the delete take only the selected items.
        activity.clearAll = false;
        activity.confirmDelete();
    }
}
