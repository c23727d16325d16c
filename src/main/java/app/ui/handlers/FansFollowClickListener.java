/*
 * Click handler that puts the fans screen into batch edit mode: it disables the right action,
 * changes its text color, shows the batch edit bar and switches the list adapter into edit mode.
 */
package app.ui.handlers;

import android.view.View;

import album.ui.FansListAdapter;

import com.lorvevo.app.kge.me.activity.FansActivity;

public class FansFollowClickListener implements View.OnClickListener {

    public final FansActivity activity;

    public FansFollowClickListener(FansActivity fansActivity) {
        this.activity = fansActivity;
    }

    @Override
    public void onClick(View view) {
        // Repeat clicks while already in edit mode do nothing.
        if (!this.activity.isEditMode) {
            this.activity.isEditMode = true;
            this.activity.rightActionLayout.setClickable(false);
            this.activity.rightActionText.setTextColor(2013265919);
            this.activity.batchEditLayout.setVisibility(0);
            FansListAdapter adapter = this.activity.fansAdapter;
            // A null adapter is skipped, leaving only the activity's flag and views changed.
            if (adapter != null) {
                adapter.editMode = true;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
