/*
 * Click handler that closes the chorus details screen it was built with by finishing that
 * activity, and holds no other state.
 */
package app.lorvaro.ui;

import android.view.View;

import com.lorvevo.app.kge.lorvaro.activity.ChorusDetailsActivity;

public class ChorusDetailsCloseListener implements View.OnClickListener {
    public final ChorusDetailsActivity activity;

    public ChorusDetailsCloseListener(ChorusDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
