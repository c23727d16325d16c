package app.lorvaro.ui;

import android.view.View;

import com.lorvevo.app.kge.lorvaro.activity.SingerListActivity;

/**
 * The search history's clear button: empties and hides the history words, as the screen does
 * when a singer's song list returns.
 */
public class ClearHistoryListener implements View.OnClickListener {
    public final SingerListActivity activity;

    public ClearHistoryListener(SingerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SingerListActivity activity = this.activity;
        activity.historyFlowLayout.removeAllViews();
        activity.historyFlowLayout.setVisibility(View.GONE);
        activity.historyLayout.setVisibility(View.GONE);
    }
}
