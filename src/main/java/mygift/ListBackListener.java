/*
 * Closes the gift list screen when its back button is clicked, by calling finish on the activity
 * given at construction.
 */
package mygift;

import android.view.View;

import com.lorvevo.app.kge.community.activity.MyGiftActivity;

/**
 * The gift list's back button: closes the screen.
 */
public class ListBackListener implements View.OnClickListener {
    public final MyGiftActivity activity;

    public ListBackListener(MyGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
