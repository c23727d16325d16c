/*
 * Click handler that closes the song list screen it was built with by finishing that activity, and
 * holds no other state.
 */
package app.lorvaro.ui;

import android.view.View;

import com.lorvevo.app.kge.lorvaro.activity.MeihuaSongListActivity;

public class MeihuaSongListCloseListener implements View.OnClickListener {
    public final MeihuaSongListActivity activity;

    public MeihuaSongListCloseListener(MeihuaSongListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
