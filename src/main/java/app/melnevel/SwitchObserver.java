/*
 * One LiveData observer type serving five screens: kind chooses the handler, and receiver holds
 * the object it acts on. Both the receiver and the emitted value are cast per case, so they must
 * match what the kind expects or the cast throws. Kind 0 redraws a SongPlayAnalysisFragment's
 * chart, 1 notifies a RoomActivity, 2 updates a ManagerActivity's tab titles and 3 pushes a fixed
 * pair into a MediatorLiveData. Any other kind binds a player to a CommonPlayerFragment.
 */
package app.melnevel;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import bubble.BarAnimation;
import app.chorus.UserProfile3;
import com.daldatia.ScoreEngine.ScoreDetail;
import com.daldatia.page.kuro.karaoke.normal.playback.star.widget.AbilityChat;
import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.page.live.room.manager.ManagerActivity;
import com.daldatia.page.onlineplayer.MvView;
import com.lorvevo.app.kge.R;
import app.liveroom.ActivityUpdateObserver;
import app.player2.PlayerBase;
import app.player.CommonPlayerFragment;
import app.player.PlayerStateObserver;
import app.live.room3.RoomEventType;
import room.manager.ApplyAdministratorResult;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import java.util.Objects;

public final class SwitchObserver implements Observer<Object> {

    public final int kind;

    public final Object receiver;

    public SwitchObserver(Object obj, int i) {
        this.kind = i;
        this.receiver = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                SongPlayAnalysisFragment songPlayAnalysisFragment = (SongPlayAnalysisFragment) this.receiver;
                Integer num = (Integer) obj;
                int i = SongPlayAnalysisFragment.Companion;
                Intrinsics.checkNotNullParameter(songPlayAnalysisFragment, "this$0");
                // The emitted count is only a trigger; all figures come from scoreDetail, and
                // nothing happens while it is null.
                ScoreDetail scoreDetail = songPlayAnalysisFragment.scoreDetail;
                if (scoreDetail != null) {
                    AbilityChat abilityChat = (AbilityChat) songPlayAnalysisFragment.abilityChat.getValue();
                    float pitch = scoreDetail.Pitch;
                    float volumeVar = scoreDetail.VolumeVar;
                    // The third bar is the mean of portamento and vibrato; with 80 and 60 it is
                    // (80 + 60) * 0.5 = 70.
                    float f = (scoreDetail.Portamento + scoreDetail.Vibrato) * 0.5f;
                    float tempo = scoreDetail.Tempo;
                    float longNotes = scoreDetail.LongNotes;
                    Objects.requireNonNull(abilityChat);
                    // Posted through the chart view, so the animation runs on the UI thread after
                    // work already queued there.
                    abilityChat.post(new BarAnimation(abilityChat, new float[]{pitch, volumeVar, f, tempo, longNotes}, 1));
                    songPlayAnalysisFragment.setViewText(R.id.feature_up_portamento_count, String.valueOf(scoreDetail.UpPortCount));
                    songPlayAnalysisFragment.setViewText(R.id.feature_dn_portamento_count, String.valueOf(scoreDetail.DnPortCount));
                    songPlayAnalysisFragment.setViewText(R.id.feature_vibrato_count, String.valueOf(scoreDetail.VibCount));
                    songPlayAnalysisFragment.setViewText(R.id.feature_riffs_and_runs_count, String.valueOf(scoreDetail.RiffAndRunCount));
                    return;
                }
                return;
            case 1:
                RoomActivity roomActivity = (RoomActivity) this.receiver;
                RoomActivity.Companion companion = RoomActivity.Companion;
                Intrinsics.checkNotNullParameter(roomActivity, "this$0");
                // The emitted value is ignored; every change signals a parking-list change.
                roomActivity.onOkeLiveNotification(RoomEventType.ParkingListChange);
                return;
            case 2:
                ManagerActivity managerActivity = (ManagerActivity) this.receiver;
                ApplyAdministratorResult applyAdministratorResult = (ApplyAdministratorResult) obj;
                Intrinsics.checkNotNullParameter(managerActivity, "this$0");
                // Tab 0 shows the administrator count and tab 1 the applicant count; a null
                // emitted value fails here.
                managerActivity.updateTabTitle(0, applyAdministratorResult.getAdministratorNum());
                managerActivity.updateTabTitle(1, applyAdministratorResult.getApplicantNum());
                return;
            case 3:
                MutableLiveData liveData = (MediatorLiveData) this.receiver;
                UserProfile3 userProfile3 = (UserProfile3) obj;
                Intrinsics.checkNotNullParameter(liveData, "$this_apply");
                // Each profile emission, whatever its content, replaces the mediator's value with
                // the pair (1000, null).
                liveData.setValue(new Pair<>(1000, null));
                return;
            default:
                CommonPlayerFragment commonPlayerFragment = (CommonPlayerFragment) this.receiver;
                PlayerBase playerBase = (PlayerBase) obj;
                Intrinsics.checkNotNullParameter(commonPlayerFragment, "this$0");
                // A null player puts the fragment back into the preparing state; a non-null one is
                // fully wired up.
                if (playerBase != null) {
                    // Only for MV media is the player's view handed to the MvView, and only when
                    // one exists.
                    if (commonPlayerFragment.getMediaInfo().isMv) {
                        MvView mvView = commonPlayerFragment.getMvView();
                        if (mvView != null) {
                            mvView.onViewAttached(playerBase.requireView());
                        }
                    }
                    playerBase.observeState(commonPlayerFragment, new PlayerStateObserver(commonPlayerFragment, playerBase));
                    ActivityUpdateObserver activityUpdateObserver = new ActivityUpdateObserver(commonPlayerFragment, 4);
                    playerBase.sizeLiveData.getValue().observe(commonPlayerFragment, activityUpdateObserver);
                    return;
                }
                commonPlayerFragment.setPreparing(true);
                return;
        }
    }
}
