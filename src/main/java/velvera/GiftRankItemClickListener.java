/*
 * Opens the detail screen for a ranked user row when it is tapped, and does nothing while the
 * adapter's callback is null. It recomputes the level the adapter used for this row from pitch,
 * owner uid and sender id. That level is passed to VelveRaDetailActivity.start with the list
 * activity's song type, the sender id and the avatar URL.
 */
package velvera;

import android.view.View;

import app.song.SongClipInfo;

import com.lorvevo.app.kge.onlineplayer.activity.VelveRaDetailActivity;
import com.lorvevo.app.kge.onlineplayer.activity.VelveRaListActivity;

import gift.GiftRankLevel;

public class GiftRankItemClickListener implements View.OnClickListener {

  public final GiftRankAdapter.UserRankViewHolder holder;
  public final SongClipInfo                       item;

  public GiftRankItemClickListener(GiftRankAdapter.UserRankViewHolder holder,
          SongClipInfo item) {
    this.holder = holder;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    if (this.holder.adapter.listener != null) {
      int level = GiftRankLevel.computeLevel(this.item.pitch, this.holder.adapter.ownerUid,
              String.valueOf(this.item.volume));
      VelveRaListActivity activity = (VelveRaListActivity) this.holder.adapter.listener;
      VelveRaDetailActivity.start(activity, activity.songType, this.item.volume, this.item.mp3Path, level);
    }
  }

}
