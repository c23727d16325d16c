/*
 * Click handler for the gift list footer: shows the loading content, hides the footer text, and
 * queues a VelveRaListLoadTask through the activity when no load is running.
 */
package app.gift;

import android.view.View;

import com.lorvevo.app.kge.onlineplayer.activity.VelveRaListActivity;

public class VelveRaListLoadListener implements android.view.View.OnClickListener {

    public final VelveRaListActivity activity;

    public VelveRaListLoadListener(VelveRaListActivity velveRaListActivity) {
        activity = velveRaListActivity;
    }

    @Override
    public void onClick(View view) {
        activity.moreContent.setVisibility(View.VISIBLE);
        activity.moreText.setVisibility(View.GONE);
        if (!activity.loading) {
            // Set before queuing so that repeated clicks start only one task; the task clears the
            // flag when it ends.
            activity.loading = true;
            activity.addAsyncTask(new VelveRaListLoadTask(activity));
        }
    }
}
