/*
 * Lets the player page's app bar be dragged while dragEnabled is true, except where a touch lands
 * on a listed lyric view. For each listed id, the view's visible screen rectangle is tested
 * against the raw touch point, and a hit stops the bar from intercepting the touch. A touch
 * outside every such view is left to the parent behavior.
 */
package com.daldatia.page.online;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.daldatia.custom.behavior.AppBarLayoutBehavior;
import com.daldatia.page.kuro.karaoke.common.widget.LyricView;
import com.google.android.material.appbar.AppBarLayout;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import app.util3.ListUtil;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class PlayerAppbarBehavior extends AppBarLayoutBehavior {
    public static final List<Integer> LYRIC_VIEW_IDS = java.util.Collections.singletonList(R.id.media_player_lyric);
    /**
     * The drag callback reads this on every check, so setting it to false stops dragging at once.
     */
    public boolean dragEnabled = true;
    /**
     * One Rect per behavior, made on the first touch and reused for every hit test.
     */
    public final Lazy rectLazy = LazyKt.lazy(RectFactory.instance);

    public PlayerAppbarBehavior() {
        this(null, null);
    }

    public PlayerAppbarBehavior(Context context, AttributeSet attributeSet) {
        setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                Intrinsics.checkNotNullParameter(appBarLayout, "appBarLayout");
                return dragEnabled;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        AppBarLayout appBarLayout = (AppBarLayout) child;
        Intrinsics.checkNotNullParameter(ev, "ev");
        for (int id : LYRIC_VIEW_IDS) {
            View viewById = appBarLayout.findViewById(id);
            // A view that is not a LyricView always qualifies; a LyricView qualifies only when its
            // display type is 0.
            boolean isMiniDisplay = !(viewById instanceof LyricView) || ((LyricView) viewById).getDisplayType() == 0;
            // getGlobalVisibleRect fills the shared rect in screen coordinates, matching getRawX
            // and getRawY, and returns false when no part of the view is visible.
            if (viewById != null && isMiniDisplay && viewById.getGlobalVisibleRect((Rect) rectLazy.getValue())) {
                // 在某个歌词控件的显示范围内，不拦截自己的父类，即不再拖动滑块
                if (((Rect) rectLazy.getValue()).contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(parent, appBarLayout, ev);
    }
}
