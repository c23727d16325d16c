/*
 * Handles a two-way choice on one row. 0 checks the row, flags a single delete and asks for
 * confirmation. 1 unchecks the row and clears the flag without a dialog. Other values are ignored.
 */
package app.ui.handlers;

import com.lorvevo.app.kge.me.activity.AttentActivity;

import app.callback.CountCallback;

public class AttentItemSelectCallback implements CountCallback {
    public final AttentActivity activity;
    public final int position;

    public AttentItemSelectCallback(AttentActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onCount(int count) {
        if (count == 0) {
            activity.isSingleDelete = true;
            // checkedStates must already hold an entry at position, because List.set does not grow
            // the list.
            activity.adapter.checkedStates.set(position, true);
            activity.showDeleteConfirm(position);
        } else if (count == 1) {
            activity.isSingleDelete = false;
            activity.adapter.checkedStates.set(position, false);
        }
    }
}
