/*
 * Opens the profile of a ranked user when their avatar is tapped. GiftRankAdapter attaches it only
 * for rows whose level is below 2. The uid is the row's volume field as a string. Nothing happens
 * while the adapter's callback is null.
 */
package velvera;

import android.view.View;

import app.song.SongClipInfo;

import com.lorvevo.app.kge.onlineplayer.activity.VelveRaListActivity;

import app.util4.CommonToast;

public class UserProfileClickListener implements View.OnClickListener {

  public final GiftRankAdapter.UserRankViewHolder holder;
  public final SongClipInfo                       item;

  public UserProfileClickListener(GiftRankAdapter.UserRankViewHolder holder,
          SongClipInfo item) {
    this.holder = holder;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    GiftRankAdapter.AdapterCallback listener = this.holder.adapter.listener;
    if (listener != null) {
      String uid = String.valueOf(this.item.volume);
      // The callback must be the VelveRaListActivity, or this cast throws.
      VelveRaListActivity activity = (VelveRaListActivity) listener;
      CommonToast.openUserPage(activity, uid);
    }
  }

}
