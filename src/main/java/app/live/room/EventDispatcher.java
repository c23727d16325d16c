/*
 * Routes a LiveData change to one of six owners, chosen by kind. They are the room screen's
 * playback status line, the room manager list, a chat background live data, the player's lyrics,
 * the text editor's save result and the growth fund panel. As in CallbackDispatcher, target and
 * value are cast to the types each kind expects on every change, so a mismatched pair fails at
 * runtime.
 */
package app.live.room;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.daldatia.page.kuro.karaoke.common.PlaybackProgress;
import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.page.live.room.RoomViewModel;
import com.daldatia.page.online.mediaplayer.common.CommonPlayerInterface;
import com.daldatia.page.personal.profile.edit.activity.EditActivity;
import com.daldatia.widget.youtube.YouTubePlayerView;
import com.lorvevo.app.kge.R;

import app.audio3.AppConfig;
import app.audio3.Toaster;
import app.audio3.Utils;
import app.chorus.NetInfoResponse;
import app.chorus.UserAccountInfo;
import app.karaoke.youtube2.YouTubePlayerFragment;
import app.player.CommonPlayerFragment;
import app.store.GrowthFundFragment;
import app.store.GrowthFundValidate;
import app.store.GrowthJourneyFund;
import app.chatmodel.ChatRelation;
import com.daldatia.network.AppUtils;
import room.manager.ApplyAdministratorResult;
import app.live.room.RoomManager;
import room.manager.RoomManagerFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class EventDispatcher implements androidx.lifecycle.Observer
{
    /**
     * Values 0 to 4 have their own cases. Any other value takes the growth fund branch.
     */
    public final int kind;

    public EventDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final Object target;

    @Override
    public final void onChanged(Object value) {

        // kind selects which observed value and owner this instance handles
        switch (kind) {
            case 0: {

                RoomActivity activity = (RoomActivity) target;
                PlaybackProgress it = (PlaybackProgress) value;
                RoomActivity.Companion companion = RoomActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // Lyrics advance only while the lyric view's visibility is 0. The status line
                // below is updated either way.
                if (activity.getLyricView().getVisibility() == 0) {
                    activity.getLyricView().onLyricUpdate(it);
                }
                RoomMember member = activity.getCurrentUser();
                if (member != null) {
                    // The current member is cast to RoomSong, so any other RoomMember subtype
                    // throws here.
                    RoomSong song = (RoomSong) member;
                    boolean isOwner = song.isOwner();
                    String remaining = null;
                    // For the owner, the remaining time comes from the YouTube player. Other
                    // members use the progress value's lineRemaining.
                    if (isOwner) {
                        // The fragment is looked up by its class-name tag. A fragment that is
                        // missing or of another type leaves remaining null.
                        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(YouTubePlayerFragment.class.getName());
                        YouTubePlayerFragment playerFragment;
                        if (fragment instanceof YouTubePlayerFragment) {
                            playerFragment = (YouTubePlayerFragment) fragment;
                        } else {
                            playerFragment = null;
                        }
                        if (playerFragment != null) {
                            YouTubePlayerView playerView = playerFragment.getPlayerView();
                            if (playerView != null) {
                                // No duration yet: ask the view model to load the video again
                                if (playerView.getDuration() <= 0L) {
                                    playerFragment.reloadVideo();
                                    remaining = playerFragment.getString(R.string.app_k_room_youtube_016);
                                } else {
                                    // The remaining time is the player's duration minus its
                                    // current time, formatted by Utils.formatDuration.
                                    remaining = Utils.formatDuration(playerView.getDuration() - playerView.getCurrentTime());
                                }
                            }
                        }
                        // With no player fragment or no player view, the text falls back to 00:00.
                        if (remaining == null) {
                            remaining = "00:00";
                        }
                    } else {
                        remaining = Utils.formatDuration(it.lineRemaining);
                    }
                    // The status text takes the form "[remaining] " followed by the title. For
                    // example, with no player it reads "[00:00] " plus the title or sign.
                    StringBuilder builder = new StringBuilder().append('[').append((Object) remaining).append("] ");
                    String statusText = activity.getCurrentUserTitle();
                    // A null title (the room's currentUserTitle) falls back to the member's sign.
                    activity.setTextOfView(R.id.room_tv6, builder.append(statusText == null ? song.getSign() : statusText).toString());
                }

                return;
            }
            case 1: {
                RoomManagerFragment fragment = (RoomManagerFragment) target;
                ApplyAdministratorResult it = (ApplyAdministratorResult) value;
                int i = RoomManagerFragment.DEFAULT_PAGE_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The whole result is stored on the fragment, and then its user list replaces the
                // list data. There is no null check, so a null value throws at getUserInfoList.
                fragment.model = it;
                List<RoomManager> userInfoList = it.getUserInfoList();

                fragment.listController.setData(userInfoList);
                return;
            }
            case 2: {
                androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MediatorLiveData) target;
                ChatRelation it = (ChatRelation) value;
                Intrinsics.checkNotNullParameter(liveData, "$this_apply");
                AppConfig config = AppConfig.INSTANCE;
                // A chat-specific background for this user and the chat's target id takes
                // priority. When that is null, the user's general background is set instead.
                String background = AppUtils.getUserChatBackground(AppConfig.getUserId(), it.getTargetId());
                liveData.setValue(background == null ? AppUtils.getUserBackground(AppConfig.getUserId()) : background);
                return;
            }
            case 3: {
                CommonPlayerFragment fragment = (CommonPlayerFragment) target;
                List it = (List) value;
                int i = CommonPlayerFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                ((CommonPlayerInterface.PlayerPresenter)fragment.getPresenter2()).loadLyrics(it, fragment.getMediaInfo().lrcType, fragment.getMediaInfo().isSongClip);
                return;
            }
            case 4: {
                EditActivity activity = (EditActivity) target;
                NetInfoResponse it = (NetInfoResponse) value;
                int i = EditActivity.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                String mCode = it.mCode;
                Intrinsics.checkNotNullExpressionValue(mCode, "result.mCode");
                // mCode must be a decimal integer string. A null code fails the check above, and a
                // non-numeric code throws NumberFormatException here.
                int m = Integer.parseInt(mCode);
                // A code of 0 shows the success toast. Any other code shows the message through
                // showToast with the arguments 7 and 0.
                if (m == 0) {
                    Toaster.showSuccess(activity, it.getMessage());
                } else {
                    Toaster.showToast(activity, 7, 0, it.getMessage());
                }
                // Only on code 0 are the edited content and public status returned as extras with
                // result -1, and the screen closes. On any other code the editor stays open.
                if (m == 0) {
                    Intent data = new Intent();
                    data.putExtra("RESULT_CONTENT", activity.content);
                    data.putExtra("RESULT_PUBLIC_STATUS", activity.status);
                    activity.setResult(-1, data);
                    activity.finish();
                }
                return;
            }
            default: {
                GrowthFundFragment fragment = (GrowthFundFragment) target;
                UserAccountInfo it = (UserAccountInfo) value;
                int i = GrowthFundFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Only a GrowthFundValidate value acts; other UserAccountInfo types and null are
                // ignored.
                if (it instanceof GrowthFundValidate) {
                    // The store view model's current journey fund has its growth fund status set
                    // to true and is bound again. If the fund has not loaded yet, nothing happens.
                    GrowthJourneyFund journeyFund = (GrowthJourneyFund)fragment.getStoreViewModel().getGrowthJourneyFund().getValue();
                    if (null != journeyFund) {
                        journeyFund.setGrowthFundStatus(true);
                        fragment.bindGrowthFundInfo(journeyFund);
                    }
                }
                return;
            }
        }
    }

}
