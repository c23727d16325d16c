/*
 * Dispatches LiveData emissions for five screens from one Observer class. type picks the branch of
 * onChanged and fixes how target and the emitted value are cast, so a type paired with the wrong
 * target fails with ClassCastException on the first emission. Type 0 drives the progress bar of
 * the playing effect in InteractiveSoundEffectDialog, and 1 adds or removes RecommendFragment as
 * an OnlinePlayerManager listener. Type 2 stores a room list page in RoomListFragment, and 3
 * queues a lucky bubble in RoomActivity. Type 4 either runs the verify screen or enters the room
 * from VerifyActivity, and any other value refreshes StoreActivity balances.
 */
package app.dialog2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;

import app.chorus.ActionType;
import app.bubble.sound.LuckyBubble;
import app.guide.GuideTaskClickListener;
import app.live.room.RoomEntryAction;
import app.live.room.RoomInfo;
import app.home.recommend.RecommendFragment;
import app.roomlist.RoomLayoutListener;
import app.roomlist.RoomListFragment;
import app.roomlist.SystemRoom;
import app.roomlist.SystemRoomList;
import app.online.OnlinePlayerManager;
import app.soundeffect.InteractiveSoundEffectManager;
import app.store.BuyCoinByDiamondResult;
import app.audio3.AudioMath;
import app.audio3.BadgeStyles;
import app.audio3.HeroCommonManager;
import app.audio3.ImageLoader;
import app.audio3.LoginUtil;
import app.live.verify.VerifyAnimationListener;

import com.daldatia.page.live.room.ActivityStarter;
import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.page.live.room.RoomInterface;
import com.daldatia.page.live.room.luckybubble.BubbleViewGroup;
import com.daldatia.page.live.verify.VerifyActivity;
import com.daldatia.page.store.StoreActivity;
import com.lorvevo.app.kge.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.WeakHashMap;

public final class LiveDataObserver implements Observer {
    /**
     * Values 0 to 4 select their own branch; every other value falls to the store branch.
     */
    public final int type;
    /**
     * The screen the branch acts on, cast anew on each emission.
     */
    public final Object target;

    public LiveDataObserver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0: {
                InteractiveSoundEffectDialog this$0 = (InteractiveSoundEffectDialog) this.target;
                InteractiveSoundEffectManager.PlaybackState playbackState = (InteractiveSoundEffectManager.PlaybackState) obj;
                int i = InteractiveSoundEffectDialog.ZERO_INDEX;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // A null state means no effect is playing: listeners are removed before end and
                // cancel so no callback fires, then the bars are reset here.
                if (playbackState == null) {
                    Animator animator = this$0.animator;
                    if (animator != null) {
                        animator.removeAllListeners();
                        animator.end();
                        animator.cancel();
                        this$0.animator = null;
                    }
                    this$0.resetProgressBars();
                } else {
                    InteractiveSoundEffectManager.SoundEffectType effectType = playbackState.effectType;
                    int progressBarId;
                    // Maps each of the sixteen effect types to its own bar; any other value throws
                    // NoWhenBranchMatchedException.
                    switch (effectType) {
                        case EffectType01:
                            progressBarId = R.id.interactive_sound_effect_pb1;
                            break;
                        case EffectType02:
                            progressBarId = R.id.interactive_sound_effect_pb2;
                            break;
                        case EffectType03:
                            progressBarId = R.id.interactive_sound_effect_pb3;
                            break;
                        case EffectType04:
                            progressBarId = R.id.interactive_sound_effect_pb4;
                            break;
                        case EffectType05:
                            progressBarId = R.id.interactive_sound_effect_pb5;
                            break;
                        case EffectType06:
                            progressBarId = R.id.interactive_sound_effect_pb6;
                            break;
                        case EffectType07:
                            progressBarId = R.id.interactive_sound_effect_pb7;
                            break;
                        case EffectType08:
                            progressBarId = R.id.interactive_sound_effect_pb8;
                            break;
                        case Recreational01:
                            progressBarId = R.id.recreational_sound_effect_pb1;
                            break;
                        case Recreational02:
                            progressBarId = R.id.recreational_sound_effect_pb2;
                            break;
                        case Recreational03:
                            progressBarId = R.id.recreational_sound_effect_pb3;
                            break;
                        case Recreational04:
                            progressBarId = R.id.recreational_sound_effect_pb4;
                            break;
                        case Recreational05:
                            progressBarId = R.id.recreational_sound_effect_pb5;
                            break;
                        case Recreational06:
                            progressBarId = R.id.recreational_sound_effect_pb6;
                            break;
                        case Recreational07:
                            progressBarId = R.id.recreational_sound_effect_pb7;
                            break;
                        case Recreational08:
                            progressBarId = R.id.recreational_sound_effect_pb8;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    // If the layout has no bar for the type, the emission is ignored.
                    ProgressBar progressBar = (ProgressBar) this$0.viewHelper.findViewById(progressBarId);
                    if (progressBar != null) {
                        // Continue the progress from the share of the duration that has already elapsed.
                        AudioMath.WavFormat wavFormat = playbackState.source;
                        // getDurationUs divided by 1000 gives the length in milliseconds; a null
                        // source gives 0.
                        long durationMillis = wavFormat != null ? wavFormat.getDurationUs() : 0L;
                        long divisor = 1000;
                        long remaining = durationMillis / divisor;
                        Number number = playbackState.timestamp;
                        long progress;
                        if (number != null) {
                            long startTime = number.longValue();
                            // Division binds before subtraction, so only the timestamp is divided
                            // by 1000 before being taken from the current time in milliseconds.
                            long elapsed = System.currentTimeMillis() - startTime / divisor;
                            // Example: a 4,000,000 us effect gives remaining 4000; elapsed 1000
                            // gives progress 25 and leaves 3000, so the bar animates from 25 to
                            // 100 over 3000 ms. A zero duration sets progress 100, which the check
                            // below rejects.
                            progress = remaining > 0L ? 100 * elapsed / remaining : 100L;
                            remaining -= elapsed;
                        } else {
                            // Without a timestamp the bar runs from 0 over the whole duration.
                            progress = 0L;
                        }
                        // An overdue or finished effect (negative remaining time, or progress of
                        // 100 or more) starts nothing and leaves any running animation as it is.
                        if (remaining >= 0L && progress <= 99L) {
                            Animator previous = this$0.animator;
                            // A running animation is stopped without notifying its listeners, and
                            // resetProgressBars runs only in that case, before the new bar starts.
                            if (previous != null) {
                                previous.removeAllListeners();
                                previous.cancel();
                                this$0.animator = null;
                                this$0.resetProgressBars();
                            }
                            // Linear interpolation keeps the bar's rate steady, matching the
                            // elapsed-time share computed above.
                            ObjectAnimator ofInt = ObjectAnimator.ofInt(progressBar, "progress", (int) progress, 100);
                            ofInt.setDuration(remaining);
                            ofInt.setInterpolator(new LinearInterpolator());
                            ofInt.addListener(new AnimatorResetListener(this$0));
                            ofInt.start();
                            // Kept so the next state, or a null one, can stop it.
                            this$0.animator = ofInt;
                        }
                    }
                }
                return;
            }
            case 1: {
                RecommendFragment this$0 = (RecommendFragment) this.target;
                Boolean it = (Boolean) obj;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // Each true emission adds the fragment to OnlinePlayerManager after
                // showMvIfNeeded, and each false removes it; checkNotNullExpressionValue throws on
                // a null value first.
                if (it.booleanValue()) {
                    this$0.showMvIfNeeded();
                    OnlinePlayerManager.getInstance().addListener(this$0);
                    return;
                }
                OnlinePlayerManager.getInstance().removeListener(this$0);
                return;
            }
            case 2: {
                RoomListFragment this$0 = (RoomListFragment) this.target;
                SystemRoomList systemRoomList = (SystemRoomList) obj;
                int i = RoomListFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Read before setData runs, so it reflects the page number as it stood when this
                // list arrived.
                boolean isRefreshing = this$0.listController.page == 1;
                this$0.systemRoomList = systemRoomList;
                List<SystemRoom> list = systemRoomList.getList();
                this$0.listController.setData(list);
                this$0.forceReload = true;
                // Only page 1 leads to the guide observation; later pages just store the list.
                if (isRefreshing) {
                    View recyclerView = this$0.listController.recyclerView;
                    Intrinsics.checkNotNullExpressionValue(recyclerView, "rvHelper.recyclerView");
                    // The guide observation attaches at once only if the RecyclerView is laid out
                    // with no layout pending; otherwise a RoomLayoutListener is added to wait for
                    // a layout change.
                    if (ViewCompat.isLaidOut(recyclerView) && !recyclerView.isLayoutRequested()) {
                        GuideTaskClickListener.Companion.observeView(this$0, 4, 1, this$0.listController.recyclerView);
                        return;
                    } else {
                        recyclerView.addOnLayoutChangeListener(new RoomLayoutListener(this$0));
                        return;
                    }
                }
                return;
            }
            case 3: {
                RoomActivity this$0 = (RoomActivity) this.target;
                LuckyBubble message = (LuckyBubble) obj;
                RoomActivity.Companion companion = RoomActivity.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullExpressionValue(message, "it");
                // Unsuccessful results and a luck id of -1 are dropped before anything is shown or
                // reported.
                if (!message.isSuccess() || message.getLuckId() == -1) {
                    return;
                }
                BubbleViewGroup bubbleViewGroup = this$0.getBubbleView();
                Intrinsics.checkNotNullExpressionValue(bubbleViewGroup, "luckyBubbleFrame");
                // The bubble is queued on screen before the presenter is told of the gift.
                bubbleViewGroup.enqueueBubble(message, 4098);
                ((RoomInterface.RoomViewModelContract) this$0.getPresenter4()).onGiftSent(message, 2);
                return;
            }
            case 4: {
                VerifyActivity this$0 = (VerifyActivity) this.target;
                RoomInfo it = (RoomInfo) obj;
                int i = VerifyActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Integer isNeedPwd = it.getIsNeedPwd();
                // A null flag or any value other than -1 takes the verify path; only -1 tries to
                // enter the room at once.
                if (isNeedPwd == null || -1 != isNeedPwd.intValue()) {
                    // If the root view is already visible (0), a repeat emission only calls
                    // clearPassword and skips the reload and entry animation.
                    if (this$0.getRootView().getVisibility() == 0) {
                        this$0.clearPassword();
                        return;
                    }
                    // The creator's avatar and name are filled in before the root view animates
                    // in.
                    ImageLoader.Builder builder = this$0.getImageHelper();
                    builder.urlPath = it.getCreatorHeadUrl();
                    builder.requestOptions = ImageLoader.getDefaultOptions();
                    builder.into((ImageView) this$0.findChildView(R.id.verify_room_iv2));
                    this$0.setTextOfView(R.id.verify_room_tv1, it.getCreatorName());
                    View rootView = this$0.getRootView();
                    Animation anim = AnimationUtils.loadAnimation(this$0, R.anim.activity_ani_enter);
                    anim.setAnimationListener(new VerifyAnimationListener(this$0));
                    rootView.startAnimation(anim);
                    return;
                }
                int roomId = it.getRoomIdValue();
                ActivityStarter starter = new ActivityStarter(this$0);
                // Entry goes ahead only when both the network check and the account limit check
                // return false; it then runs through invokeAfterLogin with the same action passed
                // twice.
                if (!BadgeStyles.checkNetworkAndWarn(this$0) && !HeroCommonManager.checkAccountLimit(HeroCommonManager.INSTANCE, this$0, ActionType.KG_ROOM_ENTER, null, 4)) {
                    RoomEntryAction entryAction = new RoomEntryAction(-1, roomId, this$0, starter, it);
                    LoginUtil.invokeAfterLogin(this$0, null, entryAction, entryAction, 10);
                }
                // The activity finishes in every case here, whether or not room entry was started.
                this$0.finish();
                return;
            }
            default: {
                StoreActivity this$0 = (StoreActivity) this.target;
                BuyCoinByDiamondResult result = (BuyCoinByDiamondResult) obj;
                StoreActivity.Navigator companion = StoreActivity.Navigator;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Balances are replaced from the result's diamond and coin values.
                this$0.updateDiamondAndCoin(result.getDiamond(), result.getCoin());
                return;
            }
        }
    }
}
