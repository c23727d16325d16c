/*
 * Plugs the normal karaoke screen into a live room as an external player, with a model base, a
 * view base and a presenter base that concrete subclasses extend. The MvpBinding annotation pairs
 * KaraokePlayerPresenter as the model with KaraokeViewModel as the presenter. The model base
 * answers the PlayerInfo questions, mostly through PlayerInfoHelper. The view base supplies the
 * RoomControl behaviour. The presenter base exposes the model as its PlayerInfo, so its duration
 * and position reads only work once a model is bound.
 */
package com.daldatia.page.live.room.karaoke.normal;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.audio2.AudioCallbacks;

import com.daldatia.base.MvpBinding;
import com.daldatia.page.kuro.karaoke.common.KaraokeAudioMode;
import com.daldatia.page.kuro.karaoke.common.KaraokeCommonInterface;
import com.daldatia.page.kuro.karaoke.normal.karaoke.KaraokeFragment;
import com.daldatia.page.kuro.karaoke.normal.karaoke.KaraokeModelImpl;
import com.daldatia.page.kuro.karaoke.normal.karaoke.KaraokePresenterImpl;

import app.live.room2.ExternalPlayer;
import app.live.room2.PlayerInfo;
import app.live.room2.RoomControl;
import app.live.room2.RoomRole;

import app.karaoke.KaraokePlayerPresenter;

import kotlin.Unit;

@MvpBinding(model = KaraokePlayerPresenter.class, presenter = KaraokeViewModel.class)
public interface KaraokeInterface extends KaraokeCommonInterface {

    /**
     * Most PlayerInfo getters pass this instance to a PlayerInfoHelper method rather than querying
     * the player themselves; getPlayer hands back the inherited player field unchanged.
     */
    abstract class KaraokeModelBase extends KaraokeModelImpl implements PlayerInfo {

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
            return PlayerInfo.PlayerInfoHelper.getDurationSeconds(this);
        }

        @Override
        public double getPosition() {
            return PlayerInfo.PlayerInfoHelper.getPositionSeconds(this);
        }

        @Override
        public int getChannelCount() {
            return PlayerInfo.PlayerInfoHelper.getAudioChannels(this);
        }

        @Override
        public KaraokeAudioMode getDefaultSource() {
            // Always reports the LIVE source as the default for this room variant, whatever the
            // player holds.
            return KaraokeAudioMode.LIVE;
        }

        @Override
        public int getSampleRate() {
            return PlayerInfo.PlayerInfoHelper.getAudioRate(this);
        }

        /**
         * isSeekable and isPausable are fixed at false and do not look at the player's state.
         */
        public boolean isSeekable() {
            return false;
        }

        public boolean isPausable() {
            return false;
        }
    }

    /**
     * View side; deactivate and stopPlayback cast this to app.karaoke.KaraokeFragment, so only that
     * subclass can be used here or the cast throws.
     */
    abstract class KaraokeViewBase extends KaraokeFragment<ViewModel> implements RoomControl {

        /**
         * Turns karaoke mode off through the cast; this only works when the runtime object is that
         * fragment type.
         */
        public void deactivate() {
            ((app.karaoke.KaraokeFragment) this).setKaraokeMode(false);
        }

        @Override
        public RoomRole getRole() {
            return RoomRole.NORMAL;
        }

        /**
         * The helper receives this control, the view and the callback, and the callback gets the
         * Integer the helper supplies.
         */
        public void attachView(View view, Function1<? super Integer, Unit> callback) {
            RoomControl.RoomControlHelper.postWithHeight(this, view, callback);
        }

        @Override
        public void resetState() {
            // Resetting does not clear state here; it opens the cancel-mic dialog through the
            // shared helper.
            RoomControl.RoomControlHelper.showCancelMicDialog(this);
        }

        @Override
        public void stopPlayback() {
            // Stopping is handed to the bound presenter's finish, so the presenter must be
            // attached when this runs.
            getPresenter().finish();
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
            // The message shown for this room is a fixed string resource, the same one the youtube
            // variant returns.
            return com.lorvevo.app.kge.R.string.app_k_room_24;
        }

        public int getSceneType() {
            // Fixed scene type, the same value the youtube variant returns.
            return 2;
        }

        public boolean isScoreEnabled() {
            return false;
        }
    }

    abstract class ViewModel extends KaraokePresenterImpl<KaraokeModelBase, KaraokeViewBase> implements ExternalPlayer {

        @Override
        public PlayerInfo getPlayerInfo() {
            // The model is the PlayerInfo, so getDuration and getPosition below read
            // KaraokeModelBase's values and need getModel to be non-null.
            return getModel();
        }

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
    }
}
