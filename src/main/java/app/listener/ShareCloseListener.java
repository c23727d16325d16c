/*
 * Click listener that finishes ShareActivity, closing the share screen without doing anything
 * else.
 */
package app.listener;

import android.view.View;

import com.lorvevo.app.kge.activity.ShareActivity;

public class ShareCloseListener implements View.OnClickListener {
    public final ShareActivity activity;

    public ShareCloseListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
