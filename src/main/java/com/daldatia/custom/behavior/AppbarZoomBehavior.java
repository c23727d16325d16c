/*
 * Makes an AppBarLayout stretch when pulled past its resting position: a child tagged
 * m_zoom_target is scaled up and the bar's bottom is pushed down, then both return when the nested
 * scroll stops. onLayoutChild records the resting heights of the bar and the image.
 * onNestedPreScroll sends touch drags into applyZoom while the bar sits at or below its resting
 * bottom. onStopNestedScroll either animates the scale back through ZoomAnimatorListener or snaps
 * it back. shouldAnimateBack is set at every scroll start and cleared by a fast fling, which
 * chooses between those two endings.
 */
package com.daldatia.custom.behavior;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.zoom.ZoomAnimatorListener;

import com.google.android.material.appbar.AppBarLayout;

public class AppbarZoomBehavior extends AppBarLayoutBehavior {

    /**
     * initialHeight is compared against getBottom(), so it serves as the resting bottom edge;
     * currentHeight is the stretched bottom last set by applyZoom.
     */
    public int initialHeight;
    public int currentHeight;
    public ImageView zoomTarget; // 目标封面图
    public int targetHeight; // 封面图高度

    /**
     * Accumulated pull in pixels, kept within 0..500; zoomScale is derived from it and stays
     * within 1.0..2.0.
     */
    public float overscrollDistance;// 下拉过度滚动距离
    public float zoomScale;
    public boolean shouldAnimateBack;

    /**
     * 值动画
     */
    public ValueAnimator zoomAnimator;

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, int layoutDirection) {
        super.onLayoutChild(parent, child, layoutDirection);
        child.setClipChildren(false); // 解除子视图和自身的边界限制
        initialHeight = child.getHeight(); // 初始柜子高度
        // Looked up on every layout; if no child carries this tag, zoomTarget becomes null and
        // every zoom branch in onNestedPreScroll is skipped.
        zoomTarget = (ImageView) child.findViewWithTag("m_zoom_target");
        if (zoomTarget != null) {
            targetHeight = zoomTarget.getHeight(); // 封面图高度
        }
        // Returning true tells the CoordinatorLayout that the behavior laid out the child, which
        // the super call above has done.
        return true;
    }

    public AppbarZoomBehavior() {
    }

    public AppbarZoomBehavior(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                  @NonNull AppBarLayout abl, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        // 首先判断柜体有没有变形，如果发生了变形，优先还原高度（type为0表示触摸滚动）
        if (zoomTarget != null && abl.getBottom() >= initialHeight && dy < 0 && type == 0) {
            // Pulling down (dy < 0) at or past the resting bottom grows the zoom; consumed is left
            // untouched, so the scrolling view still receives the delta.
            applyZoom(abl, dy);
        } else if (zoomTarget != null && abl.getBottom() > initialHeight && dy > 0 && type == 0) {
            // Pushing up while stretched is fully consumed, so the list doesn't scroll until the
            // bar has shrunk back; applyZoom then lowers overscrollDistance by dy.
            consumed[1] = dy;
            applyZoom(abl, dy);
        } else {
            // 当过度滚动动画进行中时，不进行后续的滑动事件派发
            if (zoomAnimator == null || !zoomAnimator.isRunning()) {
                super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull AppBarLayout child, @NonNull View directTargetChild,
                                       @NonNull View target, int axes, int type) {
        // 确保每次滑动都会尝试动画返回
        shouldAnimateBack = true;
        // Accepts every nested scroll, on any axis, without consulting super.
        return true;
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                   @NonNull AppBarLayout abl, @NonNull View target, int type) {
        // A positive distance means the bar is still stretched; it is reset first so that the next
        // drag counts from zero.
        if (overscrollDistance > 0) {
            overscrollDistance = 0;
            if (shouldAnimateBack) {
                // Animates from the current zoomScale back to 1 over 220 ms; the listener is given
                // this behavior and the bar to apply each frame.
                zoomAnimator = ValueAnimator.ofFloat(zoomScale, 1f).setDuration(220);
                zoomAnimator.addUpdateListener(new ZoomAnimatorListener(this, abl));
                zoomAnimator.start();
            } else {
                // After a fast fling, the image and the bar snap straight back without animation.
                zoomTarget.setScaleX(1f);
                zoomTarget.setScaleY(1f);
                abl.setBottom(initialHeight);
            }
        }
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }

    public final void applyZoom(AppBarLayout abl, int dy) {
        overscrollDistance += -dy;
        // With the clamp, a pull totaling 250 px gives zoomScale 1 + 250/500 = 1.5, and any pull
        // of 500 px or more caps it at 2.0.
        overscrollDistance = Math.max(0f, Math.min(overscrollDistance, 500));
        zoomScale = Math.max(1.0f, 1.0f + (overscrollDistance / 500f));
        zoomTarget.setScaleX(zoomScale);
        zoomTarget.setScaleY(zoomScale);
        // The bar grows in step with the image: with initialHeight 600, targetHeight 400 and scale
        // 1.5, the bottom becomes 600 + (int)(0.5 × 200) = 700.
        currentHeight = initialHeight + (int) ((zoomScale - 1.0f) * (targetHeight / 2));
        abl.setBottom(currentHeight);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout,
                                    @NonNull AppBarLayout child, @NonNull View target,
                                    float velocityX, float velocityY) {
        // Only a positive vertical velocity above 100 clears the flag; returning false leaves the
        // fling to the target view.
        if (velocityY > 100) {  // 快速滑动时不执行回弹动画
            shouldAnimateBack = false;
        }
        return false;
    }

}
