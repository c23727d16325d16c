/*
 * Click listener that closes the gift detail screen by finishing the activity passed in at
 * construction.
 */
package app.gift;

import android.view.View;

import com.lorvevo.app.kge.onlineplayer.activity.VelveRaDetailActivity;

public class VelveRaDetailFinishListener implements android.view.View.OnClickListener {

    public final VelveRaDetailActivity activity;

    public VelveRaDetailFinishListener(VelveRaDetailActivity velveRaDetailActivity) {
        activity = velveRaDetailActivity;
    }


    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
