/*
 * Click listener that closes the online playing list screen: any click on the view it is attached
 * to finishes the activity passed in at construction.
 */
package app.gift;

import android.view.View;

import com.lorvevo.app.kge.onlineplayer.activity.OnlinePlayingListActivity;

public class OnlinePlayingFinishListener implements android.view.View.OnClickListener {

    public final OnlinePlayingListActivity activity;

    public OnlinePlayingFinishListener(OnlinePlayingListActivity onlinePlayingListActivity) {
        activity = onlinePlayingListActivity;
    }


    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
