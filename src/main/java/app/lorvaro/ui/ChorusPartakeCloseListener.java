/*
 * Click handler that closes the chorus participation screen it was built with by finishing that
 * activity, and holds no other state.
 */
package app.lorvaro.ui;

import android.view.View;

import com.lorvevo.app.kge.lorvaro.activity.ChorusPartakeActivity;

public class ChorusPartakeCloseListener implements View.OnClickListener {
    public final ChorusPartakeActivity activity;

    public ChorusPartakeCloseListener(ChorusPartakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
