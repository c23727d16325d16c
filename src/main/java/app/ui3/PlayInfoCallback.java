/*
 * A login callback that remembers the deep link's activity, recording id and follow info. Once
 * login completes it starts the player with the same arguments DeepLinkHandler uses when no login
 * is needed.
 */
package app.ui3;

import android.app.Activity;

import app.audio3.LoginUtil;
import app.gift.PlayerLauncher;
import player.PlayerExtra;

public final class PlayInfoCallback implements LoginUtil.LoginCallback {

  public final Activity activity;
  public final String recId;
  public final PlayerExtra followInfo;

  public PlayInfoCallback(Activity activity, String recId, PlayerExtra followInfo) {
    this.activity = activity;
    this.recId = recId;
    this.followInfo = followInfo;
  }

  @Override
  public final void onLoggedIn() {
    PlayerLauncher.startPlayer(activity, null, recId, 5, followInfo);
  }
}
