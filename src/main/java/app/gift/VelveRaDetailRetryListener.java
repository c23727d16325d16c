/*
 * Retry click for the gift detail footer: shows the loading layout, hides the footer text, and
 * requests the next page through the activity's static loadMore.
 */
package app.gift;

import android.view.View;

import com.lorvevo.app.kge.onlineplayer.activity.VelveRaDetailActivity;

public class VelveRaDetailRetryListener implements android.view.View.OnClickListener {

    public final VelveRaDetailActivity activity;

    public VelveRaDetailRetryListener(VelveRaDetailActivity velveRaDetailActivity) {
        activity = velveRaDetailActivity;
    }


    @Override
    public void onClick(View view) {
        activity.moreLayout.setVisibility(View.VISIBLE);
        activity.moreText.setVisibility(View.GONE);
        VelveRaDetailActivity.loadMore(activity);
    }
}
