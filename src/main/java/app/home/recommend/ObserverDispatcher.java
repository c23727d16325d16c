/*
 * Sends LiveData changes to one of six screen updates, chosen by caseId at construction. Each case
 * casts the target and the value to the types it expects, so a mismatched pair fails on the first
 * change. Cases 0 to 4 toggle danmaku on the recommend fragment, refresh the room's current-user
 * header, sync a follow state in a user dialog, mark a player's favorite, and fill the edit
 * screen's random id section. Any other caseId shows or refills the home activity's auth notice
 * dialog.
 */
package app.home.recommend;

import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;

import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.Observer;

import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.page.live.room.RoomViewModel;
import com.daldatia.page.personal.profile.edit.activity.EditActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;

import app.audio3.CharmLevelManager;
import app.audio3.ImageLoader;
import app.audio3.LazyLiveData;
import app.audio3.Utils;
import app.chorus.UpgradeDialogConfig;
import app.init.CommonUtils;
import app.medal.MedalBadgeLambda;
import app.dialog2.AuthDialogFragment;
import app.kg.model.Description;
import app.kg.model.RandomPIds;
import app.listener.HomeDialogCallback;
import app.live.room.RoomMember;
import app.live.room.RoomMemberInfo;
import app.live.room.RoomSong;
import app.live.userinfo.UserInfoDialog;
import app.player.CommonPlayerFragment;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import master.flame.danmaku.controller.IDanmakuView;

public final class ObserverDispatcher implements Observer {
    /**
     * Selects the branch in onChanged. Any value outside 0 to 4, not just 5, falls to the
     * home-activity notice branch.
     */
    public final int caseId;
    /**
     * The screen object the chosen branch casts and updates; its runtime type must match what that
     * caseId expects.
     */
    public final Object target;

    public ObserverDispatcher(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onChanged(Object t) {
        switch (this.caseId) {
            case 0: {
                RecommendFragment fragment = (RecommendFragment)this.target;
                Boolean it = (Boolean)t;
                // These checks fail fast on a null target or a null value, so a null Boolean stops
                // here rather than at unboxing.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // True shows danmaku, false hides them.
                boolean visible = it;
                IDanmakuView danmakuView = fragment.getDanmakuView();
                if (visible) {
                    danmakuView.show();
                } else {
                    danmakuView.hide();
                }
                break;
            }
            case 1: {
                RoomActivity activity = (RoomActivity)this.target;
                kotlin.Pair pair = (kotlin.Pair)t;
                RoomActivity.Companion companion = RoomActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(pair, "it");
                // Only a change whose first value equals the current user's room user id is
                // applied. A null current user, or a pair for another user, leaves the header as
                // it is.
                RoomMember currentUser = activity.getCurrentUser();
                if (currentUser != null && Intrinsics.areEqual(((RoomSong)currentUser).getRoomUserId(), pair.getFirst())) {
                    // The second value carries the profile used below for the avatar, decoration,
                    // nickname, medal badge, charm title and follow view.
                    RoomMemberInfo userInfo = (RoomMemberInfo)pair.getSecond();
                    ImageLoader.Builder iconLoader = activity.getImageHelper();
                    iconLoader.urlPath = userInfo.getIcon();
                    iconLoader.requestOptions = activity.getCircleIconOptions();
                    iconLoader.into((ImageView)activity.findChildView(R.id.room_iv8));
                    String userDecorate = userInfo.getUserDecorate();
                    boolean hasDecoration;
                    // A decoration counts only for a non-empty string. Null or an empty string
                    // passes false for its view and skips the image load.
                    if (userDecorate != null && 1 == (userDecorate.length() > 0 ? 1 : 0)) {
                        hasDecoration = true;
                    } else {
                        hasDecoration = false;
                    }

                    activity.setProgressVisible(R.id.user_decoration, hasDecoration);
                    if (hasDecoration) {
                        ImageLoader.Builder decorationLoader = activity.getImageHelper();
                        decorationLoader.urlPath = userInfo.getUserDecorate();
                        decorationLoader.into((ImageView)activity.findChildView(R.id.user_decoration));
                    }

                    activity.setTextOfView(R.id.room_tv5, userInfo.getNickName());
                    ComposeView composeView = (ComposeView)activity.findViewById(R.id.room_iv14);
                    if (composeView != null) {
                        // The medal badge content is replaced on every matching change. It is
                        // skipped when the layout has no such view.
                        composeView.setContent((kotlin.jvm.functions.Function2) CommonUtils.composableLambda(-706335898, true, new MedalBadgeLambda(userInfo, null)));
                    }

                    // The charm title image loads only while its view is visible. Its address
                    // comes from CharmLevelManager, given the level as text; for example, charm
                    // level 5 is passed as "5".
                    if (activity.viewDelegate.isVisible(R.id.room_iv12)) {
                        ImageLoader.Builder charmLoader = activity.getImageHelper();
                        charmLoader.urlPath = CharmLevelManager.INSTANCE.getTitle(String.valueOf(userInfo.getCharmLevel()));
                        charmLoader.into((ImageView)activity.findChildView(R.id.room_iv12));
                    }

                    Integer attention = userInfo.getAttention();
                    // Passes true only when attention is exactly 0. A null or any other value
                    // passes false.
                    activity.setProgressVisible(R.id.room_tv10, attention != null && attention.intValue() == 0);
                }
                break;
            }
            case 2: {
                UserInfoDialog dialog = (UserInfoDialog)this.target;
                Integer state = (Integer)t;
                UserInfoDialog.Companion companion = UserInfoDialog.Companion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Intrinsics.checkNotNullExpressionValue(state, "it");
                // The dialog updates its own follow state first. The new state is then posted with
                // the dialog's user id to the current room model's live data, but only if a room
                // model exists.
                dialog.updateAttentState(state, true);
                RoomViewModel model = RoomViewModel.current;
                LazyLiveData<kotlin.Pair<String, Integer>> liveData = model != null ? model.observeUnreadCounts() : null;
                if (liveData != null) {
                    // postValue lets this run off the main thread; observers receive the pair
                    // later on the main thread.
                    liveData.getLiveData().postValue(new kotlin.Pair<>(dialog.userId, state));
                }
                break;
            }
            case 3: {
                CommonPlayerFragment fragment = (CommonPlayerFragment)this.target;
                kotlin.Pair pair = (kotlin.Pair)t;
                int defaultIndex = CommonPlayerFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Only a pair whose first value matches the shown media's record id changes the
                // favorite view. Its second value must be a non-null Boolean for the unboxing to
                // succeed.
                if (Intrinsics.areEqual(fragment.getMediaInfo().recordId, pair.getFirst())) {
                    boolean favorite = (Boolean)pair.getSecond();
                    View favoriteView = fragment.viewDelegate.findViewById(R.id.media_player_favorite);
                    if (favoriteView != null) {
                        favoriteView.setSelected(favorite);
                    }
                }
                break;
            }
            case 4: {
                EditActivity activity = (EditActivity)this.target;
                RandomPIds pIds = (RandomPIds)t;
                int defaultType = EditActivity.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Stored before any view work, so the read of userInfo further down sees this
                // value.
                activity.userInfo = pIds;
                activity.findViewDirect(R.id.changePId_vs);
                // The id line is written only when content is non-empty. In that case content
                // fills the single argument of the p_id format string.
                if (!Utils.isEmptyString(activity.content)) {
                    Locale locale = Locale.getDefault();
                    String format = activity.getString(R.string.p_id);
                    Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.p_id)");
                    String text = String.format(locale, format, Arrays.copyOf(new Object[]{activity.content}, 1));
                    Intrinsics.checkNotNullExpressionValue(text, "format(locale, format, *args)");
                    activity.setTextOfView(R.id.tv_1, text);
                }

                RandomPIds current = activity.userInfo;
                // When a null value was posted, userInfo is now null, so the change button, its
                // listener and the description are left as they were.
                if (current != null) {
                    // The change button's visibility flag is the negation of isChange().
                    activity.setProgressVisible(R.id.change, !current.isChange());
                    int[] ids = new int[]{R.id.change};
                    // The activity itself becomes the click listener for the change button.
                    activity.viewDelegate.setOnClickListeners(activity, ids);
                    Description description = current.getDescription();
                    SpannableString highlighted = null;
                    if (description != null) {
                        highlighted = description.buildHighlightedText();
                    }

                    // Passes null as the text when the config has no description.
                    activity.setTextOfView(R.id.descriptionTv, highlighted);
                }
                break;
            }
            default: {
                HomeActivity activity = (HomeActivity)this.target;
                UpgradeDialogConfig config = (UpgradeDialogConfig)t;
                if (config == null) {
                    break; // the notice answered (HomeViewModel.onAuthAlertClick)
                }
                int zero = HomeActivity.ZERO;
                Objects.requireNonNull(activity);
                // A notice restored with the turned Home, or replayed to it, is the one already shown.
                AuthDialogFragment dialog = (AuthDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(AuthDialogFragment.class.getName());
                // A new dialog is created and shown only when none is found under its class-name
                // tag. Repeated values therefore reuse one dialog instead of stacking copies.
                if (dialog == null) {
                    dialog = new AuthDialogFragment();
                    dialog.showFromActivity(activity);
                }
                // These fields are overwritten on every non-null value, so a reused dialog always
                // carries the latest config and a listener bound to this activity.
                dialog.authText = config.mAuth;
                dialog.authTitle = config.mTitle;
                dialog.authButtonText = config.mButton;
                dialog.dismissListener = new HomeDialogCallback(activity);
                // A restored notice's views were bound before its texts came back.
                if (dialog.contentView != null) {
                    dialog.bindViews(dialog.contentView);
                }
            }
        }

    }
}
