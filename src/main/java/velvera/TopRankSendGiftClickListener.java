/*
 * Handles the send-gift button on the ranking header, and does nothing while the adapter's
 * callback is null. Without login it hands off to LoginUtil.invokeAfterLogin and shows no dialog.
 * With login it creates the activity's VelveRaDialog on first use and keeps it in
 * activity.presenter for later taps. It then loads gifts for the song type and name and shows the
 * dialog.
 */
package velvera;

import android.view.View;

import app.audio3.AppConfig;
import app.audio3.LoginUtil;

import app.dialog3.VelveRaDialog;

import com.lorvevo.app.kge.onlineplayer.activity.VelveRaListActivity;

public class TopRankSendGiftClickListener
        implements View.OnClickListener {

  public final GiftRankAdapter.TopRankViewHolder holder;

  public TopRankSendGiftClickListener(GiftRankAdapter.TopRankViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    GiftRankAdapter.AdapterCallback listener = this.holder.adapter.listener;
    if (listener != null) {
      VelveRaListActivity activity = (VelveRaListActivity) listener;
      if (!AppConfig.isLoggedIn()) {
        LoginUtil.invokeAfterLogin(activity, null, null, null, 0);
      } else {
        if (activity.presenter == null) {
          activity.presenter = new VelveRaDialog(activity, activity);
        }
        VelveRaDialog dialog = activity.presenter;
        // Set again on every tap before gifts are loaded, so selections in the dialog go back to
        // the list activity.
        dialog.selectListener = activity;
        dialog.loadGifts(activity.songType, activity.songName);
        activity.presenter.showDialog();
      }
    }
  }

}
