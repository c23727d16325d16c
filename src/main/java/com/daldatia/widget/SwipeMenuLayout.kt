/*
 * Lays out a swipeable list item as one horizontal row: the first child sets the item's width and
 * the children after it sit off the right edge as a menu. Touch dispatch drags scrollX between 0
 * and maxScrollX to reveal that menu. On release, a fling or the dragged distance decides whether
 * setExpanded animates it open or closed. Companion state is shared by every instance, so at most
 * one item is recorded as open and only one touch gesture is tracked at a time across all items.
 */
package com.daldatia.widget

import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.core.view.children
import app.ui.SwipeExpandListener
import app.ui.SwipeMenuCallback
import kotlin.math.abs

/**
 * 滑动菜单项
 */
class SwipeMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ViewGroup(context, attrs, 0), SwipeMenuCallback {

    init {
        // A clickable view consumes the down event in View.onTouchEvent, so the following move and
        // up events keep reaching this layout.
        isClickable = true
    }

    //属性声明
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val maxFlingVelocity = ViewConfiguration.get(context)
        .scaledMaximumFlingVelocity.toFloat()
    /**
     * Rebuilt on every measure pass.
     */
    private val matchParentChildren by lazy { ArrayList<View>() }
    /**
     * Cleared when a down event collapses another item's open menu; the rest of that gesture is
     * swallowed and never reaches the children.
     */
    private var swipeAllowed = true
    private var swipeEnabled = true
    /**
     * Stays true until the finger moves more than touchSlop, and is used on release to treat the
     * touch as a tap.
     */
    private var tapEnabled = true //点击自己时造成的滑动标志位
    /**
     * Total width, margins included, of every visible child after index 0, recomputed in
     * onMeasure.
     */
    private var maxScrollX = 0 //max scroll x
    private var downX = 0f
    private var lastX = 0f
    private var firstChild: View? = null
    private var velocityTracker: VelocityTracker? = null
    private var activePointerId = 0f.toInt()
    @JvmField
    var expanded = false
    /**
     * onLayout and onMeasure cast every child's params to MarginLayoutParams, so only those are
     * accepted.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?) = p is MarginLayoutParams
    //事件分发
    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (swipeEnabled) {
            // A tracker is obtained lazily per gesture and released on up or cancel.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain()
            }
            velocityTracker?.addMovement(ev)
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    swipeAllowed = true
                    tapEnabled = true
                    // A second down while any item is mid-gesture is rejected, keeping one tracked
                    // touch across all instances.
                    if (touchInProgress) {
                        return false
                    } else {
                        touchInProgress = true
                    }
                    // Touching any item while a different one is open collapses that one and
                    // swallows this gesture; the parent is told not to intercept whenever a menu
                    // is open.
                    activeMenu?.also {
                        if (it != this) {
                            it.setExpanded(false)
                            swipeAllowed = false
                        }
                        parent?.requestDisallowInterceptTouchEvent(true)
                    }
                    if (swipeAllowed) {
                        downX = ev.rawX
                        lastX = downX
                        activePointerId = ev.getPointerId(0)
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    return run {
                        if (swipeAllowed) {
                            // dx is positive when the finger moves left, which scrolls the content
                            // left and reveals the menu: lastX 300 and rawX 280 give scrollBy(20).
                            val dx = lastX - ev.rawX
                            if (10f < abs(dx) || 10 < abs(scrollX)) {
                                //滑动超过阈值时通知Parent不要拦截滑动事件
                                parent?.requestDisallowInterceptTouchEvent(true)
                            }
                            if (touchSlop < abs(dx)) tapEnabled = false
                            scrollBy(dx.toInt(), 0)
                            // Keeps scrollX within 0 to maxScrollX: with maxScrollX 240, a scroll
                            // to 250 snaps back to 240.
                            when {
                                scrollX < 0 -> {
                                    scrollTo(0, 0)
                                }
                                scrollX > maxScrollX -> {
                                    scrollTo(maxScrollX, 0)
                                }
                            }
                            lastX = ev.rawX
                        }
                        if (swipeAllowed) super.dispatchTouchEvent(ev) else true
                    }
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    if (swipeAllowed) {
                        velocityTracker?.let {
                            // The units argument 1000 gives pixels per second, capped at the
                            // system maximum fling velocity.
                            it.computeCurrentVelocity(1000, maxFlingVelocity)
                            val velocityX = it.getXVelocity(activePointerId)
                            // A left fling faster than 1000 px/s opens and a right one closes.
                            // Otherwise the menu opens when dragged past a quarter of maxScrollX:
                            // 240 shr 2 is 60, so scrollX 70 opens it.
                            var expand = when {
                                velocityX < -1000 -> true
                                velocityX > 1000 -> false
                                else -> maxScrollX shr 2 < abs(scrollX)
                            }
                            setExpanded(expand)
                        }
                    }
                    velocityTracker?.clear()
                    velocityTracker?.recycle()
                    velocityTracker = null
                    // Releases the shared gesture lock so any item can accept the next down.
                    touchInProgress = false
                    // With the menu open past touchSlop, a touch ending on the visible content (x
                    // below width - scrollX, under 840 for width 1080 and scrollX 240) is not
                    // passed on, and a tap there collapses the menu.
                    if (scrollX > touchSlop && ev.x < width - scrollX) {
                        if (tapEnabled) {
                            setExpanded(false)
                        }
                        return false
                    } else if (touchSlop < abs(ev.rawX - downX)) {
                        return false
                    }
                }
            }
        } else if (ev.action == MotionEvent.ACTION_DOWN) {
            swipeAllowed = true
            activeMenu?.also {
                if (it != this) {
                    it.setExpanded(false)
                    swipeAllowed = false
                }
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        return if (swipeAllowed) super.dispatchTouchEvent(ev) else true
    }

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams {
        return MarginLayoutParams(context, attrs)
    }
    //点击自己展开与收缩时的动画执行
    //Perform execution animation when expanding and shrinking
    override fun setExpanded(expand: Boolean) {
        // Recording this item as the open menu lets the next touch on any other item collapse it.
        activeMenu = if (expand) this else null
        val endX = if (expand) maxScrollX else 0
        // setAutoCancel makes starting this animator cancel a running one on the same property, so
        // quick toggles do not conflict.
        val objectAnimator = ObjectAnimator.ofInt(this, "scrollX", scrollX, endX)
        objectAnimator.setAutoCancel(true)
        // Opening overshoots slightly past maxScrollX before settling, while closing speeds up
        // toward 0.
        val interpolator = if (expand) OvershootInterpolator() else AccelerateInterpolator()
        objectAnimator.interpolator = interpolator
        objectAnimator.addListener(SwipeExpandListener(this, expand))
        //执行时间
        //Perform time
        objectAnimator.duration = 300
        objectAnimator.start()
    }
    //设置Item是否可以滑动
    //Set whether the Item can slide
    override fun setSwipeEnable(enable: Boolean) {
        swipeEnabled = enable
        // Disabling swipe also collapses this item if it is marked expanded.
        if (!enable) {
            if (expanded) {
                setExpanded(false)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Whatever item is open, this one or another, is collapsed, and the shared reference is
        // cleared when this item detaches.
        activeMenu?.setExpanded(false)
        activeMenu = null
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Children are placed left to right from paddingStart at their measured widths, so those
        // after the first lie beyond the right edge until scrolled into view.
        var currentLeft = paddingStart
        for (child in children) {
            if (child.visibility == View.GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val childStart = currentLeft + lp.marginStart
            val currentRight = childStart + child.measuredWidth
            child.layout(
                childStart, paddingTop,
                currentRight, paddingTop + child.measuredHeight
            )
            currentLeft = currentRight + lp.marginEnd
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // When this layout's height is not exact, match_parent children are collected so they can
        // be re-measured once the final height is known.
        val matchHeightLocal = View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY
        var maxHeight = 0
        var childState = 0
        var childLeft = 0
        matchParentChildren.clear()
        maxScrollX = 0
        children.forEachIndexed { index, child ->
            if (child.visibility != View.GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
                val lp = child.layoutParams as MarginLayoutParams
                val childWidth = lp.marginStart + child.measuredWidth + lp.marginEnd
                maxHeight =
                    maxHeight.coerceAtLeast(child.measuredHeight + lp.topMargin + lp.bottomMargin)
                childState = combineMeasuredStates(childState, child.measuredState)
                if (matchHeightLocal && lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    matchParentChildren.add(child)
                }
                // Only the child at index 0 sets the desired width; each later visible child adds
                // to maxScrollX. For example, content 1080 wide plus two 120-wide buttons without
                // margins gives width 1080 and maxScrollX 240.
                if (index == 0) {
                    firstChild = child
                    childLeft = childWidth
                } else {
                    maxScrollX += childWidth
                }
            }
        }

        val maxHeightFinal = maxHeight.coerceAtLeast(suggestedMinimumHeight)
        setMeasuredDimension(
            resolveSizeAndState(childLeft, widthMeasureSpec, childState),
            resolveSizeAndState(maxHeightFinal, heightMeasureSpec, childState shl View.MEASURED_HEIGHT_STATE_SHIFT)
        )
        val count = matchParentChildren.size
        // With more than one match_parent child collected, every child is re-measured at its
        // current width and at this layout's measured height minus its own vertical margins,
        // floored at 0.
        if (count > 1) {
            for (child in children) {
                val lp = child.layoutParams as MarginLayoutParams
                val height: Int = (
                        measuredHeight - lp.topMargin - lp.bottomMargin
                ).coerceAtLeast(0)
                child.measure(
                    View.MeasureSpec.makeMeasureSpec(child.measuredWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                )
            }
        }
    }
    //记录当前展开的Item
    companion object {
        /**
         * Shared by every instance: whether a gesture is in progress, and which item is currently
         * open.
         */
        private var touchInProgress = false
        private var activeMenu: SwipeMenuCallback? = null
    }

}
