/*
 * Youtube counterpart of the normal room karaoke binding, pairing KaraokePresenter as the model
 * with KaraokeViewModel as the presenter. The model base extends YouTubeKaraokeFragment and works
 * out duration and position itself from millisecond values, while the other PlayerInfo getters use
 * PlayerInfoHelper. The view base adds fixed seek, control-visibility and touch answers and stops
 * playback through the presenter's stop. The presenter base declares abstract play, pause3,
 * seekTo, stop and observeState, which a concrete subclass must supply, and stopPlayback depends
 * on stop.
 */
package com.daldatia.page.live.room.karaoke.youtube;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function0;

import app.audio2.AudioCallbacks;
import app.audio2.KaraokePlayer;

import com.daldatia.base.MvpBinding;
import com.daldatia.page.kuro.karaoke.common.KaraokeAudioMode;
import com.daldatia.page.kuro.karaoke.common.KaraokeCommonInterface;
import com.daldatia.page.kuro.karaoke.youtube.karaoke2.KaraokePresenterImpl;
import com.daldatia.page.kuro.karaoke.youtube.karaoke2.YouTubeKaraokeFragment;
import com.daldatia.page.kuro.karaoke.youtube.karaoke2.KaraokeFragment;

import app.audio3.Utils;

import app.live.room2.ExternalPlayer;
import app.live.room2.PlayerInfo;
import app.live.room2.RoomControl;
import app.live.room2.RoomRole;

import kotlinx.coroutines.flow.Flow;

import app.karaoke.youtube3.KaraokePresenter;
import app.karaoke.youtube3.YoutubeKaraokeFragment;

import kotlin.Unit;

@MvpBinding(model = KaraokePresenter.class, presenter = KaraokeViewModel.class)
public interface KaraokeInterface extends KaraokeCommonInterface {

    abstract class YoutubeKaraokeModelBase extends YouTubeKaraokeFragment implements PlayerInfo {

        @Override
        public int getWidth() {
            return PlayerInfo.PlayerInfoHelper.getVideoWidth(this);
        }

        @Override
        public AudioCallbacks getPlayer() {
            return player;
        }

        @Override
        public int getHeight() {
            return PlayerInfo.PlayerInfoHelper.getVideoHeight(this);
        }

        @Override
        public double getDurationSeconds() {
            // Converts the player's millisecond duration to seconds using double division, so
            // 215500 gives 215.5; a null player counts as 0 and gives 0.0.
            return (double) (Utils.isNotNull(player) ? ((KaraokePlayer) player).getDuration() : 0L) / 1000;
        }

        @Override
        public double getPosition() {
            // Same conversion for the current position: 2500 ms becomes 2.5 seconds, and the
            // fraction is kept because the value is cast to double before dividing.
            return (double) getCurrentPosition() / 1000;
        }

        @Override
        public int getChannelCount() {
            return PlayerInfo.PlayerInfoHelper.getAudioChannels(this);
        }

        @Override
        public KaraokeAudioMode getDefaultSource() {
            return KaraokeAudioMode.LIVE;
        }

        @Override
        public int getSampleRate() {
            return PlayerInfo.PlayerInfoHelper.getAudioRate(this);
        }

        /**
         * Seeking and pausing are reported as unavailable whatever the player could do.
         */
        public boolean isSeekable() {
            return false;
        }

        public boolean isPausable() {
            return false;
        }
    }

    /**
     * Deactivate and stopPlayback cast this to YoutubeKaraokeFragment, so only that subclass
     * can be used here.
     */
    abstract class YoutubeKaraokeViewBase extends KaraokeFragment<ViewModel> implements RoomControl {

        /**
         * Deactivates the karaoke model through the cast, which only succeeds when the runtime
         * object is that fragment type.
         */
        public void deactivate() {
            ((YoutubeKaraokeFragment) this).setKaraokeModelActive(false);
        }

        @Override
        public RoomRole getRole() {
            return RoomRole.NORMAL;
        }

        @Override
        public void resetState() {
            RoomControl.RoomControlHelper.showCancelMicDialog(this);
        }

        @Override
        public void stopPlayback() {
            // Unlike the normal variant, stopping calls the presenter's abstract stop, so the
            // concrete presenter decides what stopping means.
            getPresenter().stop();
        }

        @Override
        public void runAfterConfirm(Function0<Unit> action) {
            RoomControl.RoomControlHelper.runAfterConfirm(this, action);
        }

        public boolean isShareEnabled() {
            return false;
        }

        @Override
        public int getMessageResId() {
            return com.lorvevo.app.kge.R.string.app_k_room_24;
        }

        /**
         * isSeekEnabled and isControlVisible are fixed false and read no state.
         */
        public boolean isSeekEnabled() {
            return false;
        }

        public boolean isControlVisible() {
            return false;
        }

        public int getSceneType() {
            return 2;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Returning false leaves the touch event unconsumed, so it passes on to other handlers
            // as Android's touch dispatch rules require.
            return false;
        }

        public boolean isScoreEnabled() {
            return false;
        }
    }

    abstract class ViewModel extends KaraokePresenterImpl<YoutubeKaraokeModelBase, YoutubeKaraokeViewBase> implements ExternalPlayer {

        @Override
        public PlayerInfo getPlayerInfo() {
            return getModel();
        }

        /**
         * Both indexed getters defer to ExternalPlayerHelper with this presenter and the given
         * index.
         */
        @Override
        public int getChannels(int i) {
            return ExternalPlayer.ExternalPlayerHelper.getWidthForIndex(this, i);
        }

        @Override
        public double getDuration() {
            return getPlayerInfo().getDurationSeconds();
        }

        @Override
        public double getPosition() {
            return getPlayerInfo().getPosition();
        }

        @Override
        public int getSampleRate(int i) {
            return ExternalPlayer.ExternalPlayerHelper.getHeightForIndex(this, i);
        }

        /**
         * Emits Integer states whose meaning the concrete presenter defines.
         */
        public abstract Flow<Integer> observeState();

        public abstract void play();

        public abstract void pause3();

        /**
         * The position argument is in milliseconds.
         */
        public abstract void seekTo(int ms);

        public abstract void stop();
    }
}
