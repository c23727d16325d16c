/*
 * Finishes AttentActivity whenever the attached view is clicked.
 */
package app.ui.handlers;

import android.view.View;

import com.lorvevo.app.kge.me.activity.AttentActivity;

public class AttentCloseListener implements View.OnClickListener {

    public final AttentActivity activity;

    public AttentCloseListener(AttentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
