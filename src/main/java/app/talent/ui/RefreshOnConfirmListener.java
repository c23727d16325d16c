package app.talent.ui;

import app.callback.IndexCallback;

import com.lorvevo.app.kge.talentsquare.activity.TalentAttentionAndFansActivity;

import lombok.AllArgsConstructor;

/**
 * Removes the chosen fan only when the confirm dialog reports index 1.
 */
@AllArgsConstructor
public class RefreshOnConfirmListener implements IndexCallback {
    public final TalentAttentionAndFansActivity activity;

    @Override
    public void onIndex(int index) {
        if (index == 1) {
            activity.new DeleteFanTask().execute();
        }
    }
}
