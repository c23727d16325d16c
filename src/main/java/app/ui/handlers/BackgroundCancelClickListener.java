/*
 * Closes the background chooser on click by finishing the activity, without setting a result here.
 */
package app.ui.handlers;

import android.view.View;

import com.lorvevo.app.kge.me.activity.ChooseBackgroundImageActivity;

public class BackgroundCancelClickListener implements View.OnClickListener {
    public final ChooseBackgroundImageActivity activity;

    public BackgroundCancelClickListener(ChooseBackgroundImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
