/*
 * Switches the follow list into batch edit mode on click. This happens once: a click while already
 * in edit mode does nothing.
 */
package app.ui.handlers;

import android.view.View;

import com.lorvevo.app.kge.me.activity.AttentActivity;

public class AttentEditModeClickListener implements View.OnClickListener {
    public final AttentActivity activity;

    public AttentEditModeClickListener(AttentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isEditMode) {
            activity.isEditMode = true;
            // The top-right control is made unclickable and its text is drawn at 0x77 alpha white,
            // showing it is inactive while editing.
            activity.topRightLayout.setClickable(false);
            activity.topRightText.setTextColor(0x77FFFFFF);
            activity.batchEditLayout.setVisibility(View.VISIBLE);
            // If the adapter does not exist yet, only the activity flag is set.
            if (activity.adapter != null) {
                activity.adapter.editMode = true;
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
