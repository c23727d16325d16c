/*
 * Handles LiveData changes for four unrelated screens, chosen by kind. Kind 0 shows a server
 * address in WelriNixActivity and toggles its network error dialog. Kind 1 swaps the player shown
 * by BackgroundPlayerFragment. Kind 2 redraws a received reward in StoreVipFragment. Any other
 * value shows an ApiException message in WebViewOfBrowseActivity. The target and the value's type
 * must match the kind, because each branch casts both.
 */
package app.welrinix.handlers;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.audio3.HomepageShareRepository;
import app.dialog2.AlertDialogBuilder;
import app.player2.PlayerBase;
import app.store.Reward;
import app.store.StoreVipFragment;
import app.store.StoreVipRewardAdapter;
import app.dialog3.IosAlertBuilder;

import com.daldatia.base.ApiException;
import com.daldatia.page.importsong.pc.WelriNixActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import player.BackgroundPlayerFragment;
import player.PlayerRecordInfo;

// Shared observer; kind selects which target and handler are used.
public final class WelriNixObserver implements Observer {
  public final int kind;
  public final Object target;

  public WelriNixObserver(final Object target, final int n) {
    kind = n;
    this.target = target;
  }

  @Override
  public final void onChanged(final Object o) {
    final int kind = this.kind;
    // These locals are shared by the branches: info feeds case 1, b feeds case 0 and count feeds
    // case 2.
    PlayerRecordInfo info = null;
    boolean b = true;
    int count = 0;
    switch (kind) {
      case 0: {
        final WelriNixActivity welriNixActivity = (WelriNixActivity) this.target;
        final String s = (String) o;
        final TextView textView = (TextView) welriNixActivity.findChildView(R.id.address);
        // The dialog is still toggled below even when the address view is missing.
        if (textView != null) {
          textView.setText(s);
        }
        // A non-empty address leaves b true, which dismisses the network error dialog; a null or
        // empty address shows it.
        if (s == null || s.length() == 0) {
          b = false;
        }
        if (b) {
          ((IosAlertBuilder) welriNixActivity.networkErrorDialog.getValue()).dismiss();
          return;
        }
        ((IosAlertBuilder) welriNixActivity.networkErrorDialog.getValue()).show();
        return;
      }
      case 1: {
        final BackgroundPlayerFragment backgroundPlayerFragment = (BackgroundPlayerFragment) this.target;
        final PlayerBase playerBase = (PlayerBase) o;
        // The old player's state LiveData drops the fragment before the swap, so the previous
        // player's state no longer reaches the fragment through that registration.
        final PlayerBase player = backgroundPlayerFragment.player;
        if (player != null) {
          player.getStateLiveData().removeObserver(backgroundPlayerFragment);
        }
        backgroundPlayerFragment.player = null;
        backgroundPlayerFragment.player = playerBase;
        if (playerBase != null) {
          info = playerBase.recordInfo;
        }
        // Missing record info or a null name is written as an empty string, so the previous song's
        // text is cleared.
        String userNickName = "";
        String songName;
        if (info == null || (songName = info.songName) == null) {
          songName = "";
        }
        backgroundPlayerFragment.setViewText(R.id.player_song_name, songName);
        if (info != null) {
          final String nickName = info.userNickName;
          if (nickName != null) {
            userNickName = nickName;
          }
        }
        backgroundPlayerFragment.setViewText(R.id.player_singer_name, userNickName);
        final PlayerBase player2 = backgroundPlayerFragment.player;
        // A null new player leaves the fragment with no player and no new state registration.
        if (player2 != null) {
          player2.observeState(backgroundPlayerFragment, backgroundPlayerFragment);
        }
        return;
      }
      case 2: {
        final StoreVipFragment storeVipFragment = (StoreVipFragment) this.target;
        final Pair<?, ?> pair = (Pair<?, ?>) o;
        final StoreVipRewardAdapter rewardAdapter = storeVipFragment.rewardAdapter;
        // The pair's second value is read as the adapter position to redraw. Without an adapter
        // nothing happens, including the share refresh.
        if (rewardAdapter != null) {
          // The received row is redrawn in its received state.
          rewardAdapter.notifyItemChanged(((Number) pair.getSecond()).intValue());
          final List<Reward> items = rewardAdapter.items;
          // count tallies rewards not yet received. An empty list skips the loop and leaves count
          // at 0, so the refresh still runs. throwCountOverflow fires only if the tally wraps past
          // Integer.MAX_VALUE. For example, rewards that are received, unreceived and received
          // give count 1 and no refresh.
          if (!items.isEmpty()) {
            final Iterator<Reward> iterator = items.iterator();
            while (iterator.hasNext()) {
              if (!iterator.next().isReceive() && ++count < 0) {
                CollectionsKt.throwCountOverflow();
              }
            }
          }
          // refresh once no reward is left unreceived
          if (count == 0) {
            HomepageShareRepository.INSTANCE.refreshShare(true);
          }
        }
        return;
      }
      default: {
        final WebViewOfBrowseActivity webViewOfBrowseActivity = (WebViewOfBrowseActivity) this.target;
        final ApiException e = (ApiException) o;
        // The dialog is made non-cancelable, uses the OK label for its second button and the
        // exception's message as its text, and is shown through the activity's fragment manager.
        final AlertDialogBuilder dialog = new AlertDialogBuilder();
        dialog.setCancelable(false);
        dialog.messageText = e.getMessage();
        dialog.secondButtonRes = R.string.dia_ok_str;
        dialog.titleRes = R.string.dia_warm_prompt;
        dialog.showInManager(webViewOfBrowseActivity.getSupportFragmentManager());
        return;
      }
    }
  }
}
