/*
 * Click listener that closes the gift list screen by finishing the activity passed in at
 * construction.
 */
package app.gift;

import android.view.View;

import com.lorvevo.app.kge.onlineplayer.activity.VelveRaListActivity;

public class VelveRaListFinishListener implements android.view.View.OnClickListener {

    public final VelveRaListActivity activity;

    public VelveRaListFinishListener(VelveRaListActivity velveRaListActivity) {
        activity = velveRaListActivity;
    }


    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
