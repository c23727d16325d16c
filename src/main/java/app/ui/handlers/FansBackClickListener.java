/*
 * Finishes the fans screen when the bound view is clicked, without going through back-press
 * handling.
 */
package app.ui.handlers;

import android.view.View;

import com.lorvevo.app.kge.me.activity.FansActivity;

public class FansBackClickListener implements View.OnClickListener {
    public final FansActivity activity;

    public FansBackClickListener(FansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
