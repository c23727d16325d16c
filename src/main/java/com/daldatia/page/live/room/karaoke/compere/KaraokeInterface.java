/*
 * Groups the three abstract layers of the compere karaoke screen, bound through @MvpBinding to
 * KaraokeModel and KaraokeViewModel. ViewModel answers playback queries by casting its model to
 * PlayerInfo, reads seat state from effect values and leaves seat changes to subclasses.
 * CompereKaraokeBase reports size, audio format and timing through PlayerInfoHelper, refuses pause
 * and seek, and picks its audio mode from a flag bit on the current song. CompereKaraokePresenter,
 * a KaraokeFragment, gives a fixed role and message and hands its dialogs to RoomControlHelper.
 */
package com.daldatia.page.live.room.karaoke.compere;

import app.audio2.AudioCallbacks;
import app.audio3.Utils;
import app.chorus.BaseResponse2;
import app.data.PlayerSongInfo;
import app.karaoke.compere.KaraokeLinkMicFragment;
import app.karaoke.compere.KaraokeModel;
import app.live.room2.ErrorAwareViewModel;
import app.live.room2.ExternalPlayer;
import app.live.room2.PlayerInfo;
import app.live.room2.RoomControl;
import app.live.room2.RoomRole;
import app.live.room3.SeatRoster;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.kuro.karaoke.common.KaraokeAudioMode;
import com.daldatia.page.kuro.karaoke.normal.karaoke.KaraokeFragment;
import com.daldatia.page.kuro.karaoke.normal.karaoke.KaraokeModelImpl;
import com.daldatia.page.kuro.karaoke.normal.karaoke.KaraokePresenterImpl;
import com.lorvevo.app.kge.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.Flow;

@MvpBinding(
        model = KaraokeModel.class,
        presenter = KaraokeViewModel.class
)
public interface KaraokeInterface {

    /**
     * getPlayerInfo casts the model to PlayerInfo, which CompereKaraokeBase, the model type
     * parameter, implements.
     */
    abstract class ViewModel extends KaraokePresenterImpl<CompereKaraokeBase, CompereKaraokePresenter>
            implements ExternalPlayer, ErrorAwareViewModel {

        // A playback error or a back press ends the compere's own song: the presenter finishes
        // (finishOnBack tells this apart from the room's stopSong)
        @Override
        public void onSwitchSong() {
            finish();
        }

        @Override
        public PlayerInfo getPlayerInfo() {
            MvpInterface.MvpPresenter model = getModel();
            // Throws when no model is attached, so getDuration and getPosition need a bound model.
            Intrinsics.checkNotNullExpressionValue(model, "model");
            return (PlayerInfo) model;
        }

        @Override
        public int getChannels(int index) {
            // Both per-index queries are answered by ExternalPlayerHelper, with this view model
            // passed as the player.
            return ExternalPlayer.ExternalPlayerHelper.getWidthForIndex(this, index);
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
        public int getSampleRate(int index) {
            return ExternalPlayer.ExternalPlayerHelper.getHeightForIndex(this, index);
        }

        public final int getFirstSeat() {
            return getEffectCurrent(1);
        }

        public final boolean isLocked() {
            // Only an exact 0 in effect 10 counts as locked; any other value, negatives included,
            // counts as unlocked.
            return getEffectCurrent(10) == 0;
        }

        public abstract void updateSeat(int seat, SeatRoster.MicRequestType requestType);

        public abstract boolean isSeatAvailable(Integer seat);

        public abstract void setSeatLocked(boolean locked);

        public abstract Flow<Integer> seatCountFlow();

        // Bit 0 of the mask means the argument was omitted and defaults to true
        public static void setSeatLockedDefault(
                ViewModel viewModel, boolean locked, int mask, Object marker) {
            // Only bit 0 is read and marker is ignored: mask 1 with locked false still calls
            // setSeatLocked(true), while mask 0 passes locked through.
            if ((mask & 1) != 0) {
                locked = true;
            }
            viewModel.setSeatLocked(locked);
        }
    }

    abstract class CompereKaraokeBase extends KaraokeModelImpl implements PlayerInfo {

        @Override
        public AudioCallbacks getPlayer() {
            return this.player;
        }

        @Override
        public int getWidth() {
            return PlayerInfo.PlayerInfoHelper.getVideoWidth(this);
        }

        @Override
        public int getHeight() {
            return PlayerInfo.PlayerInfoHelper.getVideoHeight(this);
        }

        @Override
        public int getChannelCount() {
            return PlayerInfo.PlayerInfoHelper.getAudioChannels(this);
        }

        @Override
        public int getSampleRate() {
            return PlayerInfo.PlayerInfoHelper.getAudioRate(this);
        }

        @Override
        public double getDurationSeconds() {
            return PlayerInfo.PlayerInfoHelper.getDurationSeconds(this);
        }

        @Override
        public double getPosition() {
            return PlayerInfo.PlayerInfoHelper.getPositionSeconds(this);
        }

        /**
         * Pause and seek both report false here; the methods are not final, so subclasses can
         * change this.
         */
        public boolean supportsPause() {
            return false;
        }

        public boolean supportsSeek() {
            return false;
        }

        @Override
        public KaraokeAudioMode getDefaultSource() {
            // A song carrying flag 512 gives the host mode; any other song, or no song at all,
            // gives LIVE_COMPERE_LM.
            return isCompereHost() ? KaraokeAudioMode.LIVE_COMPERE_HOST : KaraokeAudioMode.LIVE_COMPERE_LM;
        }

        public final boolean isCompereHost() {
            PlayerSongInfo playerSongInfo = this.songItem;
            return playerSongInfo != null && Utils.hasFlags(playerSongInfo.mFlag, new int[]{512});
        }

        /**
         * The seat request's reply flow; KaraokeViewModel collects it.
         */
        public abstract Flow<BaseResponse2> fetchSeatInfo(int seat, int index);

        public abstract Flow<Integer> observeIndex();
    }

    abstract class CompereKaraokePresenter extends KaraokeFragment<ViewModel>
            implements RoomControl {

        @Override
        public void cancelMic() {
            ((KaraokeLinkMicFragment) this).setPlayEnabled(false);
        }

        @Override
        public int getMessageResId() {
            return R.string.app_k_room_24;
        }

        @Override
        public RoomRole getRole() {
            return RoomRole.NORMAL;
        }

        public boolean isAudioEnabled() {
            return false;
        }

        public void refreshRoom() {
            ((KaraokeLinkMicFragment) this).getRoomViewModel().onRefresh();
        }

        public abstract void reloadData();

        @Override
        public void resetState() {
            // Rather than changing fields here, resetting shows the cancel-mic dialog through
            // RoomControlHelper.
            RoomControlHelper.showCancelMicDialog(this);
        }

        @Override
        public void runAfterConfirm(Function0<Unit> action) {
            // Whether and when the action runs is left to RoomControlHelper.
            RoomControlHelper.runAfterConfirm(this, action);
        }

        public boolean shouldShowDialog() {
            return false;
        }
    }
}
