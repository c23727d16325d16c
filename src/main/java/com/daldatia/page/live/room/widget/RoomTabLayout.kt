/*
 * A tab bar that the user drags vertically by changing its own top margin within topMarginRange,
 * whose lower bound karaoke can raise. dispatchTouchEvent follows the finger; on release the
 * margin animates to the nearer end, and when that animation ends animateCollapse slides pullView
 * and notifies the listener. collapse is true whenever the bar settles anywhere other than
 * minTopMargin. The view needs MarginLayoutParams before topMarginRange is set, because setting
 * the range applies the margin at once.
 */
package com.daldatia.page.live.room.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.Keep
import com.daldatia.widget.MTabLayout
import app.audio3.Utils
import kotlin.math.abs
import kotlin.math.floor

class RoomTabLayout : MTabLayout {

    private var lastTouchY = 0F
    var collapse = true
        private set
    var listener: CollapseListener? = null
    var pullView: View? = null
    var karaoke = 0
        set(value) {
            field = value
            // The minimum is an offset plus range.first: mode 1 adds 2dp, mode 2 adds 26% of the
            // current width plus 2dp, and any other value adds nothing. For example, width 1000px
            // at 3x density in mode 2 gives floor(260)+6 = 266.
            minTopMargin = when (value) {
                1 -> Utils.dpToPx(context, 2F)
                2 -> (floor(width * 0.26F) + Utils.dpToPx(context, 2F)).toInt()
                else -> 0
            } + topMarginRange.first

            // Only a bar resting in the lower half of the range, nearer the minimum, is animated
            // to the new minimum; a bar further down stays where it is.
            if (marginLayoutParams.topMargin < (topMarginRange.first + topMarginRange.last) / 2
                && minTopMargin != marginLayoutParams.topMargin) {
                setTopMarginOnAnimation(minTopMargin)
            }
        }

    var topMarginRange: IntRange = IntRange.EMPTY
        set(value) {
            field = value
            // Setting the range drops any karaoke offset and jumps to the maximum margin without
            // animation, so karaoke must be set again afterwards to restore its offset.
            minTopMargin = value.first
            setTopMargin(value.last)
        }

    private var minTopMargin = 0

    constructor(context: Context, attr: AttributeSet?) : super(context, attr, 0)

    private val marginLayoutParams: MarginLayoutParams
        get() = layoutParams as MarginLayoutParams

    // called by the "topMargin" ObjectAnimator via reflection
    @Keep
    private fun setTopMargin(topMargin: Int) {
        val marginParams = marginLayoutParams
        marginParams.topMargin = topMargin
        // Reassigning the params is what requests a layout, so the margin change becomes visible.
        layoutParams = marginParams
    }

    private val topMarginMax: Int get() = topMarginRange.last

    /**
     * If the bar is already at the target, the margin animation is skipped and only the collapse
     * state is applied. Otherwise the duration scales with distance over topMarginMax; for
     * example, 300px out of 600 gives 500ms.
     */
    private fun setTopMarginOnAnimation(margin: Int) {
        val collapsedExpect = minTopMargin != margin
        if (margin == marginLayoutParams.topMargin) {
            animateCollapse(collapsedExpect)
            return
        }

        val anim = ObjectAnimator.ofInt(this, "topMargin", marginLayoutParams.topMargin, margin)
        anim.duration = ((abs(marginLayoutParams.topMargin - margin).toFloat() / topMarginMax * PULL_DURATION).toLong())
        // Auto-cancel ends any earlier margin animation on this view, so a new release overrides a
        // running one; a cancelled animator still reaches onAnimationEnd.
        anim.setAutoCancel(true)
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                animateCollapse(collapsedExpect)
            }

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        anim.start()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchY = ev.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                val newY = ev.rawY
                // rawY, in screen coordinates, is used because the view moves as its margin
                // changes, so a local y would shift under the finger.
                val delta = (newY - lastTouchY).toInt()
                lastTouchY = newY
                val initValue = marginLayoutParams.topMargin
                // Clamps to [minTopMargin, topMarginMax]; for example, margin 100 with delta -40
                // and min 80 gives 80.
                val value1 = Math.max(minTopMargin, (initValue + delta))
                val value2 = Math.min(value1, topMarginMax)
                if (initValue != value2) setTopMargin(value2)
            }
            MotionEvent.ACTION_UP -> {
                val curValue = marginLayoutParams.topMargin
                // Snaps to the nearer end around the midpoint (max+min) shr 1; a value exactly at
                // the midpoint goes to the maximum.
                val targetHeight = if (curValue >= (topMarginMax + minTopMargin) shr 1) {
                    topMarginMax
                } else {
                    minTopMargin
                }
                setTopMarginOnAnimation(targetHeight)
            }
        }
        // Events are still passed on, so the tabs receive taps and drags as well.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Public, so callers can set the state directly. When collapse is false, pullView slides
     * 47.5dp down; when collapse is true, it slides back to 0. Both moves take PULL_DURATION ms.
     */
    fun animateCollapse(collapse: Boolean) {
        this.collapse = collapse
        pullView?.run {
            val anim = ObjectAnimator.ofFloat(
                this, "translationY",
                translationY, Utils.dpToPx(this@RoomTabLayout.context, if (collapse) 0F else 47.5F).toFloat()
            )
            anim.duration = PULL_DURATION
            anim.setAutoCancel(true)
            anim.start()
        }
        listener?.onCollapseChanged(collapse)
    }

    interface CollapseListener {
        fun onCollapseChanged(collapsed: Boolean)
    }

    companion object {
        const val PULL_DURATION = 1000L
    }
}
