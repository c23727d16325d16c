/*
 * Shows lucky bubbles in a grid of numbered slots, three per row, and queues any bubble that
 * arrives while every slot is taken. enqueueBubble puts a bubble in the mBubble queue, and
 * addNextBubble moves it into a random free slot. The free slots are listed in randomPositionList
 * and the filled ones are keyed by slot in bubbleViewMap. When a bubble is shown or selected,
 * onBubbleShown animates it out. RemoveBubbleAction then frees its slot and pulls the next queued
 * bubble, so the queue drains one bubble per freed slot. onLayout places each child from its slot
 * number and the current viewType.
 */
package com.daldatia.page.live.room.luckybubble

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import app.audio3.ImageLoader
import app.audio3.Utils
import app.bubble.sound.AnimatorEndCallbackListener
import app.bubble.sound.AnimatorEndListener
import app.bubble.sound.AnimatorStartCallbackListener
import app.bubble.sound.AnimatorStartListener
import app.bubble.sound.LuckyBubble
import app.bubble.sound.BubbleView
import app.bubble.sound.FadeAndMoveAnimatorAction
import java.util.ArrayDeque

class BubbleViewGroup : ViewGroup, BubbleView.BubbleListener {

    var listener: BubbleClickListener? = null

    lateinit var imageHelper: ImageLoader.Builder

    var TAG = BubbleViewGroup::class.java.name
    /**
     * Sizes are converted from dp to px once, when the view is built: each cell is a 130dp square,
     * with 7dp horizontal and 17dp vertical gaps.
     */
    var childWidth = Utils.dpToPx(context, 130f)
    var childHeight = Utils.dpToPx(context, 130f)
    var h_space = Utils.dpToPx(context, 7f)
    var v_space = Utils.dpToPx(context, 17f)
    private val mBubble: ArrayDeque<LuckyBubble> by lazy { ArrayDeque<LuckyBubble>() }
    val bubbleViewMap: MutableMap<Int, BubbleView?> by lazy { mutableMapOf() }

    /**
     * Starts with all twelve slots free, which matches the default viewType 4098 and its limit of
     * 12.
     */
    var randomPositionList = mutableListOf<Int>().apply {
        for (index in 0 until 12) {
            add(index)
        }
    }
    var maxBubbleCount: Int = 12
    var viewType: Int = 4098

    constructor(
        context: Context,
        attributeSet: AttributeSet?
    ) : super(context, attributeSet, 0)

    fun enqueueBubble(
        bubble: LuckyBubble,
        viewType: Int = 4098
    ) {
        // The slot limit is worked out again only when the type changes. For 4097 it is 3 plus 3
        // per whole (v_space + childHeight) that height exceeds width by, using the size at call
        // time. Example: a gap of 2.5 cells truncates to 2, giving 3 + 6 = 9.
        if (this.viewType != viewType) {
            when (viewType) {
                4098 -> {
                    maxBubbleCount = 12
                }

                4097 -> {
                    maxBubbleCount = 3 +
                            3 * ((height - width) / (v_space + childHeight))
                }
            }
            // Rebuilding the free list skips any slot still occupied; slots beyond the new
            // maxBubbleCount can stay in bubbleViewMap until removed.
            randomPositionList = mutableListOf<Int>().apply {
                for (index in 0 until maxBubbleCount) {
                    if (!bubbleViewMap.containsKey(index)) add(index)
                }
            }
        }
        this.viewType = viewType

        mBubble.offer(bubble)
        // The bubble is placed at once only if a slot is free and the map is not full. Otherwise
        // it waits in the queue until RemoveBubbleAction frees a slot.
        if (randomPositionList.isNotEmpty() && (bubbleViewMap.size != maxBubbleCount)) {
            addNextBubble()
        }
    }

    /**
     * Selection uses the scale-out path rather than the fade, and tells the listener only after
     * the removal animation has started.
     */
    override fun onBubbleSelected(position: Int, id: Int) {
        onBubbleShown(position, true)
        listener?.onBubbleSelected(id)
    }

    /**
     * Does nothing if no view is mapped to the slot. Either branch disables the bubble when its
     * animation starts and runs RemoveBubbleAction when it ends.
     */
    override fun onBubbleShown(position: Int, isScale: Boolean) {
        //删除气泡
        bubbleViewMap[position]?.apply bubble@{
            val disableBubbleAction = DisableBubbleAction(this)
            val removeBubbleAction = RemoveBubbleAction(
                group = this@BubbleViewGroup, bubble = this, index = position
            )
            if (!isScale) {
                val alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).apply {
                    duration = 1000
                    addListener(AnimatorStartListener(disableBubbleAction))
                    addListener(AnimatorEndCallbackListener(removeBubbleAction))
                }
                alphaAnim.start()
            } else {
                // Cancels and empties the animators in `animators` before the scale-out begins.
                animators.forEach { it.cancel() }
                animators.clear()
                val animatorSet = AnimatorSet()

                // 创建插值器
                val interpolator = AccelerateDecelerateInterpolator()

                // 创建自定义的X和Y轴放大缩小帧
                val keframe0 = Keyframe.ofFloat(0.0f, 1f).apply {
                    this.interpolator = interpolator
                }
                val keframe1 = Keyframe.ofFloat(0.3f, 1.2f).apply {
                    this.interpolator = interpolator
                }
                val keframe2 = Keyframe.ofFloat(0.5f, 0.8f).apply {
                    this.interpolator = interpolator
                }
                val keframe3 = Keyframe.ofFloat(1.0f, 2f).apply {
                    this.interpolator = interpolator
                }

                // 创建X轴的缩放动画
                val scaleXAnim = PropertyValuesHolder.ofKeyframe(
                    "scaleX",
                    keframe0,
                    keframe1,
                    keframe2,
                    keframe3
                )

                // 创建Y轴的缩放动画
                val scaleYAnim = PropertyValuesHolder.ofKeyframe(
                    "scaleY",
                    keframe0,
                    keframe1,
                    keframe2,
                    keframe3
                )
                val animItems: MutableList<Animator> = mutableListOf()
                // animItems is filled by FadeAndMoveAnimatorAction for the views visited by
                // forEachBubbleView, and the set plays all of them together.
                forEachBubbleView(
                    FadeAndMoveAnimatorAction(
                        animItems,
                        scaleXAnim,
                        scaleYAnim,
                    )
                )
                animatorSet.apply {
                    duration = 1000
                    addListener(AnimatorStartCallbackListener(this@bubble, disableBubbleAction))
                    addListener(AnimatorEndListener(removeBubbleAction))
                    playTogether(*animItems.toTypedArray())
                    start()
                }
            }
        }
    }

    private class DisableBubbleAction(private val bubble: BubbleView) : () -> Unit {
        override fun invoke() {
            bubble.isEnabled = false
        }
    }

    private class RemoveBubbleAction(
        private val group: BubbleViewGroup,
        private val bubble: BubbleView,
        private val index: Int
    ) : () -> Unit {
        override fun invoke() {
            // Runs on the group's lock. The slot goes back into the free list before addNextBubble
            // runs, so its random() call has at least one slot to pick from.
            synchronized(group) {
                group.removeView(bubble)
                // The contains check keeps a slot from being listed as free twice.
                if (!group.randomPositionList.contains(index)) {
                    group.randomPositionList.add(index)
                }
                if (group.bubbleViewMap.containsKey(index)) {
                    group.bubbleViewMap.remove(index)
                }
                group.addNextBubble()
            }
        }
    }

    /**
     * Does nothing when the queue is empty. imageHelper must be set before the first bubble
     * arrives, or reading the lateinit throws.
     */
    fun addNextBubble() {
        mBubble.poll()?.let { bubble ->
            val position = randomPositionList.random()
            val bubbleView = BubbleView(
                context,
                position,
                bubble,
                this,
                imageHelper
            )
            // The slot is claimed in the map and removed from the free list before addView, so a
            // later pick cannot take the same slot.
            bubbleViewMap[position] = bubbleView
            randomPositionList.remove(position)
            addView(bubbleView)
        }
    }

    override fun onLayout(p0: Boolean, p1: Int, p2: Int, p3: Int, p4: Int) {
        val left = paddingLeft
        for (index in 0 until childCount) {
            getChildAt(index)?.let {
                if (it !is BubbleView) return
                val position = it.childPosition
                //一行3个
                val row = position / 3 // 第一排 0 第2排1
                // Column is position % 3, and each column is preceded by (column + 1) gaps.
                // Example: slot 4 is column 1, so childLeft = paddingLeft + 130dp + 14dp.
                val childLeft = left + (childWidth * (position % 3)) + ((position % 3) + 1) * h_space
                val childRight = childLeft + childWidth
                val childBottom: Int
                val childTop: Int
                if (viewType == 4098) {
                    // 从底部向上逐排排列
                    childBottom = height - paddingBottom - (row + 1) * v_space - row * childHeight
                    childTop = childBottom - childHeight
                } else {
                    // 第一排底边在宽度的0.74处，其余排从宽度处向下排列
                    if (row == 0) {
                        childBottom = (width * 0.74).toInt().minus(v_space)
                        childTop = childBottom - childHeight
                    } else {
                       // With 4097, row 0 sits above the width line, and row r ≥ 1 starts at width
                       // + (r - 1) cells + r gaps.
                       childTop = width + (row - 1) * childHeight + row * v_space
                       childBottom = childTop + childHeight
                    }
                }
                it.layout(childLeft, childTop, childRight, childBottom)
            } ?: return
        }
    }

    override fun onMeasure(p0: Int, p1: Int) {
        super.onMeasure(p0, p1)
        for (index in 0 until childCount) {
            getChildAt(index)?.let {
                // Every child is forced to exactly childWidth × childHeight, whatever its own
                // layout params say.
                it.measure(
                    MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
                )
            }
        }
    }

    interface BubbleClickListener {
        /**
         * Receives the id that onBubbleSelected passes on.
         */
        fun onBubbleSelected(id: Int?)
    }
}
