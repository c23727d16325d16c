/*
 * Keeps an activity's floating mini player bar in step with a LiveData of the current player. A
 * null player removes the bar from its container and removes the fragment in the bar's fragment
 * slot. A non-null player, when the activity may host the player, inflates the bar once, slides it
 * up, installs a new BackgroundPlayerFragment and adds the bar to the container. The container is
 * the root view for the two listed activity types and the given anchor view otherwise.
 */
package player;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.daldatia.page.userspacecenter.wrapper.WrapperActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import com.lorvevo.app.kge.custom.BottomNavigationBar;

import app.player2.PlayerBase;
import androidx.core.view.ViewCompat;
import kotlin.jvm.internal.Intrinsics;

/**
 * PlayerVisibilityObserver
 *
 * 对悬浮底部播放状态进行监听
 */
public final class PlayerVisibilityObserver implements Observer {

    public final Activity activity;

    /**
     * Used as the container unless the type checks below switch to the activity's root_view;
     * either one only counts if it is a ViewGroup.
     */
    public final View anchorView;

    public PlayerVisibilityObserver(Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    @Override
    public final void onChanged(Object o) {
        Activity activity = this.activity;
        View baseView = this.anchorView;
        PlayerBase player = (PlayerBase) o;
        // Throws if the activity is null; a null update is allowed and means there is no player.
        Intrinsics.checkNotNullParameter(activity, "$activity");

        //若当前player对象为空
        if (player == null) {
            //将容器中的播放栏及其Fragment移除
            BackgroundPlayerFragment.Companion Companion = BackgroundPlayerFragment.Companion;
            View anchorView = baseView;

            //activity是否是HomeActivity或者WrapperActivity的子类
            if (activity instanceof HomeActivity || activity instanceof WrapperActivity) {
                anchorView = activity.findViewById(R.id.root_view);
            }

            // A non-ViewGroup anchor, or a missing root_view, leaves nothing to remove.
            if (anchorView instanceof ViewGroup) {
                ViewGroup container = (ViewGroup) anchorView;                                       //当前页面视图容器
                View playerView = container.findViewById(R.id.player_fragment);  //container上是否还有playerView
                // Removal only happens while the bar is present, so repeated null updates do
                // nothing.
                if (playerView != null) {
                    container.removeView(playerView);
                    if (activity instanceof FragmentActivity) {    //若activity为Fragment容器页面
                        FragmentActivity fragmentActivity = (FragmentActivity) activity;
                        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                        // The fragment is looked up by its slot id and removed in its own
                        // transaction; an activity that is not a FragmentActivity only loses the
                        // view.
                        Fragment playerFragment = fragmentManager.findFragmentById(R.id.player_fragment_fl);
                        if (playerFragment != null) {
                            FragmentManager fragmentManager1 = fragmentActivity.getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager1.beginTransaction();
                            transaction.remove(playerFragment);
                            transaction.commit();
                        }
                    }
                }
            }

        } else if (BackgroundPlayerFragment.Companion.isPlayerAllowed(activity)) {
            BottomMarginParamsFactory bottomMarginParamsFactory = new BottomMarginParamsFactory(activity);  //实例化视图参数工厂对象
            // HomeActivity puts the bar at child index 1; elsewhere -1 appends it after the
            // existing children.
            int playerIndex = activity instanceof HomeActivity ? 1 : -1;
            View rootView = baseView;
            if (activity instanceof HomeActivity || activity instanceof WrapperActivity) {
                rootView = activity.findViewById(R.id.root_view);
            }
            ViewGroup container = null;
            if (rootView instanceof ViewGroup) {
                container = (ViewGroup) rootView;
            }
            boolean isAdded = false;
            if (container != null) {
                Context context = ((ViewGroup) rootView).getContext();

                if (context != null) {
                    View playerView = container.findViewById(R.id.player_fragment);
                    // Guards against a second bar: while one is in the container, further non-null
                    // updates add nothing and leave the bottom bar shadow alone.
                    if (playerView == null) {   //若容器中未曾加入过playerView，则进行加载
                        // Inflated against the container so it gets that container's layout
                        // parameters, but not attached, because addView below attaches it.
                        View child = LayoutInflater.from(context).inflate(
                            R.layout.layout_player_background_play, container,
                            false);
                        Intrinsics.checkNotNullExpressionValue(child, "child");
                        if (ViewCompat.isAttachedToWindow(child)) {
                            // Slides the view from one full own height below (a Y delta of 1.0
                            // relative to itself) up to its final place over 500 ms.
                            TranslateAnimation animation = new TranslateAnimation(
                                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                            animation.setDuration(500L);
                            child.startAnimation(animation);
                        } else {
                            // If the view is not yet attached, the animation is handed to a
                            // listener on the child instead.
                            child.addOnAttachStateChangeListener(
                                new SlideUpOnAttachListener(child));
                        }

                        if (activity instanceof FragmentActivity) {
                            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                            FragmentTransaction transaction1 = fragmentManager.beginTransaction();
                            Bundle bundle = new Bundle();

                            Fragment fragment = null;
                            try {
                                // A new fragment with an empty argument bundle is made for each
                                // new bar; a reflection failure is only logged.
                                fragment = BackgroundPlayerFragment.class.newInstance();
                                fragment.setArguments(bundle);
                            } catch (InstantiationException | IllegalAccessException e) {
                                e.printStackTrace();
                            }
                            // commit only schedules the transaction, so it runs after addView
                            // below has put the bar in the container; replace swaps out any
                            // fragment already in that slot.
                            transaction1.replace(R.id.player_fragment_fl, fragment, (String) null);
                            transaction1.commit();
                        }

                        // Layout parameters come from the factory built with this activity.
                        container.addView(child, playerIndex, (ViewGroup.LayoutParams)
                            bottomMarginParamsFactory.invoke());
                        isAdded = true;
                    }
                }
            }

            //若在container中加入了playerView
            if (isAdded) {
                // Only HomeActivity has a bottom bar here, and its shadow is hidden only when a
                // new bar was just added.
                HomeActivity homeActivity = activity instanceof HomeActivity ? (HomeActivity) activity : null;
                if (homeActivity != null) {
                    BottomNavigationBar bottomBar = homeActivity.getBottomBar();
                    if (bottomBar != null) {
                        bottomBar.setShadowVisible(false);
                    }
                }
            }
        }
    }
}
