/*
 * Closes the setup screen, first setting an OK result with an update_activity_ui extra when
 * settings changed.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorvevo.app.kge.me.activity.SetupActivity;

public class SetupCloseClickListener implements View.OnClickListener {

    public final SetupActivity activity;

    public SetupCloseClickListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Without changes no result is set, so the caller gets the default canceled result.
        if (activity.settingsChanged) {
            Intent intent = new Intent();
            intent.putExtra("update_activity_ui", activity.settingsChanged);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        activity.finish();
    }
}
