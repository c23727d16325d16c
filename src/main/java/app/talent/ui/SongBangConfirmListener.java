package app.talent.ui;

import app.callback.IndexCallback;

import com.lorvevo.app.kge.talentsquare.activity.TalentSongBangActivity;

import lombok.AllArgsConstructor;

/**
 * Deletes the chosen song only when the confirm dialog reports index 1.
 */
@AllArgsConstructor
public class SongBangConfirmListener implements IndexCallback {
    public final TalentSongBangActivity activity;

    @Override
    public void onIndex(int index) {
        if (index == 1) {
            activity.new DeleteSongTask(null).execute();
        }
    }
}
