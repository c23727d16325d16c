/*
 * Receives a count result for one row of the fans list, fixed by the position given at
 * construction, and updates that row's check state.
 */
package app.ui.handlers;

import app.callback.CountCallback;

import com.lorvevo.app.kge.me.activity.FansActivity;

public class FansFollowResultListener implements CountCallback {

    public final FansActivity activity;

    public final int position;

    public FansFollowResultListener(FansActivity fansActivity, int i) {
        this.activity = fansActivity;
        this.position = i;
    }

    @Override
    public void onCount(int i) {
        // Result 0 checks the row, flags a single delete and opens the delete confirmation for
        // that row; 1 unchecks it and clears the flag; any other value is ignored.
        if (i != 0) {
            if (i == 1) {
                this.activity.isSingleDelete = false;
                this.activity.fansAdapter.checkedStates.set(this.position, Boolean.FALSE);
            }
        } else {
            this.activity.isSingleDelete = true;
            this.activity.fansAdapter.checkedStates.set(this.position, Boolean.TRUE);
            this.activity.showDeleteConfirm(this.position);
        }
    }
}
