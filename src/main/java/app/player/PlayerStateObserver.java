/*
 * LiveData observer that turns each player state into fragment UI: play button selection, progress
 * reset, a blocking error dialog, and the buffering indicator. While the fragment is marked
 * preparing, the first state that is not Preparing, Buffering or Error completes setup. It hands
 * the player to the presenter, starts progress observation, fills the duration label and seek bar
 * maximum, and restarts the immersive delay.
 */
package app.player;

import android.view.View;
import android.widget.SeekBar;

import androidx.lifecycle.Observer;

import app.audio3.Utils;
import app.player2.PlayerBase;
import app.player2.PlayerState;
import app.dialog2.AlertDialogBuilder;

import com.daldatia.page.online.mediaplayer.common.CommonPlayerInterface;
import com.lorvevo.app.kge.R;

public final class PlayerStateObserver implements Observer {
    public final CommonPlayerFragment owner;
    public final PlayerBase player;

    public PlayerStateObserver(CommonPlayerFragment commonPlayerFragment, PlayerBase playerBase) {
        this.owner = commonPlayerFragment;
        this.player = playerBase;
    }

    @Override
    public final void onChanged(Object value) {
        CommonPlayerFragment commonPlayerFragment = this.owner;
        PlayerBase playerBase = this.player;
        PlayerState playerState = (PlayerState) value;
        switch (playerState) {
            case Playing:
                View playingView = commonPlayerFragment.requireView(R.id.media_player_play);
                if (playingView != null) {
                    playingView.setSelected(true);
                    break;
                }
                break;
            case Paused:
                View pausedView = commonPlayerFragment.requireView(R.id.media_player_play);
                if (pausedView != null) {
                    pausedView.setSelected(false);
                    break;
                }
                break;
            case Complete:
            case Stopped:
                commonPlayerFragment.resetProgressUi();
                break;
            case Error:
                // Clearing preparing also stops any later state from running the setup block after
                // an error.
                commonPlayerFragment.setPreparing(false);
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder();
                alertDialogBuilder.titleRes = R.string.dia_warm_prompt;
                alertDialogBuilder.messageText = commonPlayerFragment.getString(R.string.online_player_04);
                // The dialog is made non-cancelable, and its second button finishes the hosting
                // activity through FinishActivityAction.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.secondButtonRes = R.string.dia_ok_str;
                alertDialogBuilder.listener = new FinishActivityAction(commonPlayerFragment);
                alertDialogBuilder.showInManager(commonPlayerFragment.getFragmentManager());
                break;
            default:
                break;
        }
        // Once preparation has settled, hand the player to the presenter and refresh the duration UI.
        if (commonPlayerFragment.preparing && PlayerState.Preparing != playerState && PlayerState.Buffering != playerState && PlayerState.Error != playerState) {
            // Only Prepared starts playback here; other settling states such as Playing or Paused
            // finish setup without calling play().
            if (PlayerState.Prepared == playerState) {
                playerBase.play();
            }
            ((CommonPlayerInterface.PlayerPresenter) commonPlayerFragment.getPresenter2()).setPlayer(playerBase);
            ((CommonPlayerInterface.PlayerPresenter) commonPlayerFragment.getPresenter2()).observeInfo();
            // Cleared after the hand-off, so the setup block runs once per preparation.
            commonPlayerFragment.setPreparing(false);
            commonPlayerFragment.setViewText(R.id.media_player_tv2, Utils.formatDuration(((CommonPlayerInterface.PlayerPresenter) commonPlayerFragment.getPresenter2()).getDuration()));
            SeekBar seekBar = commonPlayerFragment.getSeekBar();
            if (seekBar != null) {
                // The seek bar maximum is the presenter's duration cast to int, so its progress
                // uses the same units.
                seekBar.setMax((int) ((CommonPlayerInterface.PlayerPresenter) commonPlayerFragment.getPresenter2()).getDuration());
            }
            commonPlayerFragment.resetImmersiveDelay();
        }
        // Both branches use the key "player_buffering": Buffering calls showLoading, and every
        // other state, repeated ones included, calls showTitle.
        if (PlayerState.Buffering == playerState) {
            commonPlayerFragment.showLoading("player_buffering");
        } else {
            commonPlayerFragment.showTitle("player_buffering");
        }
    }
}
