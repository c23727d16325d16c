/*
 * Lifecycle observer whose mode picks one of two reactions. Mode 0 keeps the live-room view in
 * step with the room info. A null value removes the room_fragment view from the host container. A
 * non-null value inflates and slides in the player layout while a live session is active on an
 * allowed activity. On a HomeActivity, the bottom bar shadow is shown after a removal and hidden
 * after an add. Any other mode checks an integer value against the karaoke view model's lock state
 * and updates the settings dialog or refreshes the settings.
 */
package app.live.room;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;
import app.dialog.SettingsDialog;
import app.karaoke.compere.KaraokeLinkMicFragment;
import app.live.room3.OkeLiveImpl;
import com.daldatia.page.live.room.RoomFragment;
import com.daldatia.page.live.room.RoomLayoutParamsFactory;
import com.daldatia.page.live.room.karaoke.compere.KaraokeInterface;
import com.daldatia.page.userspacecenter.wrapper.WrapperActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import com.lorvevo.app.kge.custom.BottomNavigationBar;
import kotlin.jvm.internal.Intrinsics;

public final class RoomVisibilityObserver implements Observer {

    public final int mode;

    /**
     * Mode 0 expects first to be the owning Activity and second its container View; other modes
     * expect the karaoke view model and the link-mic fragment.
     */
    public final Object first;

    public final Object second;

    public RoomVisibilityObserver(Object first, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onChanged(Object value) {
        int mode = this.mode;
        Integer integer = null;
        HomeActivity homeActivity = null;
        switch (mode) {
            case 0:
                {
                    Activity activity = (Activity) this.first;
                    View container = (View) this.second;
                    RoomInfo roomState = (RoomInfo) value;
                    Intrinsics.checkNotNullParameter(activity, "$owner");
                    // added starts at 1 and drops to 0 only when no view is inserted. removed
                    // starts at 0 and becomes 1 only after a view is taken out. So the shadow
                    // changes only after a real change.
                    int added = 1;
                    int removed = 0;
                    if (roomState == null) {
                        RoomFragment.Companion companion = RoomFragment.Companion;
                        boolean isHome = activity instanceof HomeActivity;
                        // home and wrapper pages host the room inside their root view
                        if (isHome ? true : activity instanceof WrapperActivity) {
                            container = activity.findViewById(R.id.root_view);
                        }
                        ViewGroup group;
                        // A container that is not a ViewGroup, including a null root_view lookup,
                        // leaves group null, and nothing is removed.
                        if (container instanceof ViewGroup) {
                            group = (ViewGroup) container;
                        } else {
                            group = null;
                        }
                        if (group != null) {
                            View view = group.findViewById(R.id.room_fragment);
                            if (view != null) {
                                group.removeView(view);
                                removed = 1;
                            }
                        }
                        // Only a HomeActivity gets its bottom bar shadow restored; other
                        // activities skip this step even after a removal.
                        if (removed != 0) {
                            if (isHome) {
                                homeActivity = (HomeActivity) activity;
                            }
                            if (homeActivity != null) {
                                BottomNavigationBar bar = homeActivity.getBottomNavigationBar();
                                if (bar != null) {
                                    bar.setShadowVisible(true);
                                }
                            }
                        }
                    } else {
                        RoomFragment.Companion companion = RoomFragment.Companion;
                        OkeLiveImpl.LiveBridge liveCompanion = OkeLiveImpl.Companion;
                        OkeLiveImpl live = OkeLiveImpl.sInstance;
                        // A missing live instance counts as state 0, so nothing is added unless a
                        // live instance exists with a non-zero state and the activity is allowed.
                        if ((live != null ? live.getLiveState() : 0) != 0 && companion.isAllowedActivity(activity)) {
                            RoomLayoutParamsFactory roomLayoutParamsFactory = new RoomLayoutParamsFactory(activity);
                            boolean isHome = activity instanceof HomeActivity;
                            // On a HomeActivity the view goes in at child index 1; elsewhere the
                            // index is -1, which addView treats as appending at the end.
                            int index = isHome ? 1 : -1;
                            if (isHome ? true : activity instanceof WrapperActivity) {
                                container = activity.findViewById(R.id.root_view);
                            }
                            ViewGroup group;
                            if (container instanceof ViewGroup) {
                                group = (ViewGroup) container;
                            } else {
                                group = null;
                            }
                            Context context;
                            // Inflation is skipped when the group or its context is missing, or
                            // when a view with id room_fragment is already in the group; that path
                            // sets added to 0.
                            if (group != null && (context = ((ViewGroup) container).getContext()) != null
                                    && group.findViewById(R.id.room_fragment) == null) {
                                // The view is inflated with the group as parent for its layout
                                // params but not attached, so it is not yet in the hierarchy.
                                View view = LayoutInflater.from(context)
                                        .inflate(R.layout.kr_layout_live_background_play, group, false);
                                Intrinsics.checkNotNullExpressionValue(view, "child");
                                // An already attached view slides in at once; otherwise an
                                // AttachAnimationListener plays the same 500 ms slide on its first
                                // attach.
                                if (ViewCompat.isAttachedToWindow(view)) {
                                    // slide the player in from the bottom
                                    TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1,
                                            0.0F);
                                    translateAnimation.setDuration(500L);
                                    view.startAnimation(translateAnimation);
                                } else {
                                    view.addOnAttachStateChangeListener(new AttachAnimationListener(view));
                                }
                                // The layout params come from a RoomLayoutParamsFactory built on
                                // this activity.
                                group.addView(view, index, (ViewGroup.LayoutParams) roomLayoutParamsFactory.invoke());
                            } else {
                                added = 0;
                            }
                            // After a successful add on a HomeActivity the shadow is hidden, the
                            // reverse of the removal path.
                            if (added != 0) {
                                if (isHome) {
                                    homeActivity = (HomeActivity) activity;
                                }
                                if (homeActivity != null) {
                                    BottomNavigationBar bar = homeActivity.getBottomNavigationBar();
                                    if (bar != null) {
                                        bar.setShadowVisible(false);
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    KaraokeInterface.ViewModel viewModel = (KaraokeInterface.ViewModel) this.first;
                    KaraokeLinkMicFragment fragment = (KaraokeLinkMicFragment) this.second;
                    int defaultType = KaraokeLinkMicFragment.ZERO_VALUE;
                    Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Anything that is not an Integer, including null, is ignored.
                    if (value instanceof Integer) {
                        integer = (Integer) value;
                    }
                    if (integer != null) {
                        int intValue = integer;
                        // Only two pairs act: 0 while unlocked, and above 0 while locked. The
                        // value 0 while locked, a value above 0 while unlocked, and negative
                        // values change nothing.
                        if (intValue == 0 && !viewModel.isLocked()) {
                            // With the settings dialog showing, tag_set_15 is bound to 0 in it
                            // directly; otherwise the fragment refreshes its settings instead.
                            if ((fragment.tagSetFragment != null && fragment.tagSetFragment.isVisible())) {
                                SettingsDialog settingsDialog = fragment.tagSetFragment;
                                if (settingsDialog != null) {
                                    int tagDefault = SettingsDialog.DEFAULT_MODE;
                                    SettingsDialog.Companion.bindValue(settingsDialog, "tag_set_15", 0);
                                }
                            } else {
                                fragment.refreshSettings();
                            }
                        } else if (intValue > 0 && viewModel.isLocked()) {
                            if ((fragment.tagSetFragment != null && fragment.tagSetFragment.isVisible())) {
                                SettingsDialog settingsDialog = fragment.tagSetFragment;
                                if (settingsDialog != null) {
                                    int tagDefault = SettingsDialog.DEFAULT_MODE;
                                    SettingsDialog.Companion.bindValue(settingsDialog, "tag_set_15", 1);
                                }
                            } else {
                                fragment.refreshSettings();
                            }
                        }
                    }
                    return;
                }
        }
    }
}
