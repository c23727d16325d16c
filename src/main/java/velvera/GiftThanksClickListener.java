/*
 * Opens the thank-you gift dialog for a ranked sender when the thanks button is tapped. Login id,
 * sender id, song type and song name are read from the list activity the callback is cast to. A
 * null nickname or owner name becomes an empty string. The avatar URL, row position and
 * limitSongType go to ChatManager unchanged.
 */
package velvera;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.account.AccountBindingManager;

import app.chat2.ChatManager;

import app.song.SongClipInfo;

import com.lorvevo.app.kge.onlineplayer.activity.VelveRaListActivity;

public class GiftThanksClickListener implements View.OnClickListener {

  public final GiftRankAdapter.UserRankViewHolder holder;
  public final SongClipInfo                       item;
  public final int 								position;

  public GiftThanksClickListener(GiftRankAdapter.UserRankViewHolder holder,
          SongClipInfo item, int pos) {
    this.holder = holder;
    this.item = item;
    this.position = pos;
  }

  @Override
  public void onClick(View v) {
    GiftRankAdapter.AdapterCallback listener = this.holder.adapter.listener;
    if (listener != null) {
      SongClipInfo item = this.item;
      // This is the adapter position captured when the row was bound, not re-read at click time.
      int position = this.position;
      VelveRaListActivity activity = (VelveRaListActivity) listener;
      if (item != null) {
        String curUid = AccountBindingManager.getInstance().getLoginId();
        String toUid = String.valueOf(item.volume);
        String songName = activity.songName;
        String songId = activity.songType;
        // trim() makes whitespace-only values count as missing, so a login id of "  " stops the
        // dialog from opening.
        if (curUid != null && curUid.trim().length() > 0 && songId != null && songId.trim().length() > 0
                && toUid != null && toUid.trim().length() > 0) {
          String nickname = item.lrcPath == null ? "" : item.lrcPath;
          String ownerName = activity.userName == null ? "" : activity.userName;
          String headUrl = item.mp3Path;
          FragmentManager manager = activity.getSupportFragmentManager();
          ChatManager.getInstance().showThanksGiftDialog(manager, curUid, activity.songType, ownerName, songName,
                  toUid, nickname, position, headUrl, activity.limitSongType);
        }
      }
    }
  }

}
