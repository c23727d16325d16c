/*
 * Click handler that flips the details screen's owner mode, writes a "myLeader" preference, swaps
 * the top-right label between the complete and edit strings, and makes the adapter redraw with
 * counts shown only in owner mode.
 */
package app.lorvaro.ui;

import android.view.View;

import app.chorus2.ChorusDetailsAdapter;
import app.util.SharedPrefsHelper;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.lorvaro.activity.ChorusDetailsActivity;

public class ChorusLeaderToggleListener implements View.OnClickListener {
    public final ChorusDetailsActivity activity;

    public ChorusLeaderToggleListener(ChorusDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChorusDetailsActivity activity = this.activity;
        activity.isOwner = !activity.isOwner;
        if (activity.isOwner) {
            SharedPrefsHelper.put(this.activity, "myLeader", "i_lead");
            this.activity.topRightText.setText(R.string.complete_str);
        } else {
            SharedPrefsHelper.put(this.activity, "myLeader", "i_lead");
            this.activity.topRightText.setText(R.string.magic_edit);
        }
        ChorusDetailsAdapter adapter = activity.adapter;
        // showCount mirrors the new owner flag, and notifyDataSetChanged makes the list rebind
        // every row with it.
        adapter.showCount = activity.isOwner;
        adapter.notifyDataSetChanged();
    }
}
