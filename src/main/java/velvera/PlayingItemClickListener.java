/*
 * Opens a user's page when the avatar on a playing-list row is tapped. The adapter supplies the
 * activity. The row's uploader id is preferred, and the nickname is used only when that id is
 * missing.
 */
package velvera;

import android.app.Activity;
import android.view.View;

import com.lorvevo.app.kge.onlineplayer.activity.OnlinePlayingListActivity;

import app.song.SongUploadInfo;

import app.listener.PlayerStateListener;

import app.util4.CommonToast;

import java.util.Objects;

public class PlayingItemClickListener implements View.OnClickListener {

  public final PlayingListAdapter       adapter;
  public final SongUploadInfo           item;

  public PlayingItemClickListener(PlayingListAdapter adapter, SongUploadInfo item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override public void onClick(View v) {
    String usrId = this.item.usrId;
    if (usrId != null && usrId.length() > 0) {
      PlayerStateListener host = this.adapter.playingHost;
      Activity activity = this.adapter.activity;
      // Only a non-empty user id is passed; an empty or null id falls back to the nickname below.
      CommonToast.openUserPage(activity, usrId);
    } else {
      PlayerStateListener host = this.adapter.playingHost;
      Activity activity = this.adapter.activity;
      String usrNickName = this.item.usrNickName;
      // The nickname is passed without any check, so it can itself be null or empty.
      CommonToast.openUserPage(activity, usrNickName);
    }
  }

}
