/*
 * Opens the profile of the user on the header row when its avatar is tapped. The callback is read
 * through the holder's adapter at click time, and nothing happens while it is null. The user id
 * passed on is the item's state field turned into a string.
 */
package velvera;

import android.view.View;

import app.song.SongStatusInfo;

import com.lorvevo.app.kge.onlineplayer.activity.VelveRaDetailActivity;

import app.util4.CommonToast;

public class GiftDetailItemClickListener implements View.OnClickListener {

  public final GiftDetailAdapter.DetailTopViewHolder holder;
  public final SongStatusInfo                       item;

  public GiftDetailItemClickListener(GiftDetailAdapter.DetailTopViewHolder holder,
          SongStatusInfo item) {
    this.holder = holder;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    GiftDetailAdapter.GiftDetailCallback listener = this.holder.adapter.listener;
    if (listener != null) {
      String uid = String.valueOf(this.item.state);
      // The callback must be the VelveRaDetailActivity, or this cast throws.
      CommonToast.openUserPage((VelveRaDetailActivity) listener, uid);
    }
  }

}
