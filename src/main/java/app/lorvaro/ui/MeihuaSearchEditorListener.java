/*
 * Editor listener that submits the entered code when the keyboard's Done action fires; it returns
 * false in every case, leaving the action unconsumed so the editor's default handling still runs.
 */
package app.lorvaro.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lorvevo.app.kge.lorvaro.activity.MeihuaSongListActivity;

public class MeihuaSearchEditorListener implements TextView.OnEditorActionListener {
    public final MeihuaSongListActivity activity;

    public MeihuaSearchEditorListener(MeihuaSongListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.activity.submitCode();
        }
        return false;
    }
}
