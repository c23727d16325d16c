/*
 * BlackListAdapter sets this on the shield layout; a click calls openShieldSetting with the stored
 * position on the listener cast to UserSpaceBlackListActivity, or does nothing while listener is
 * null.
 */
package app.ui.list;

import android.view.View;

import com.lorvevo.app.kge.me.activity.UserSpaceBlackListActivity;

public class UnblockItemListener implements View.OnClickListener {
    public final BlackListAdapter adapter;
    public final int position;

    public UnblockItemListener(BlackListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            ((UserSpaceBlackListActivity) adapter.listener).openShieldSetting(position);
        }
    }
}
