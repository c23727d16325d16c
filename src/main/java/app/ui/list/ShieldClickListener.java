/*
 * Holds a BlackListAdapter and a fixed row position, and on click calls removeFromBlackList with
 * that position on the adapter's listener cast to UserSpaceBlackListActivity, doing nothing while
 * listener is null.
 */
package app.ui.list;

import android.view.View;

import com.lorvevo.app.kge.me.activity.UserSpaceBlackListActivity;

public class ShieldClickListener implements View.OnClickListener {
    public final BlackListAdapter adapter;
    public final int position;

    public ShieldClickListener(BlackListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            ((UserSpaceBlackListActivity) adapter.listener).removeFromBlackList(position);
        }
    }
}
