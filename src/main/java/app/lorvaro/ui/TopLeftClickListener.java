/*
 * Holds the singer list activity and finishes it on any click, whichever view was tapped.
 */
package app.lorvaro.ui;

import android.view.View;

import com.lorvevo.app.kge.lorvaro.activity.SingerListActivity;

/**
 * Closes the singer list screen.
 */
public class TopLeftClickListener implements View.OnClickListener {
    public final SingerListActivity activity;

    public TopLeftClickListener(SingerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
