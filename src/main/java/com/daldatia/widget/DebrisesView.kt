/*
 * Spawns falling debris shapes inside this frame layout, using a coroutine loop that runs while
 * the view is attached. On each tick, once a size is known, it adds a PolygonView and moves it
 * along a curve from above the top edge to the bottom edge. A ValueAnimator with a randomly chosen
 * interpolator drives the move. The tick then waits 40 ms and launches the next one. onSizeChanged
 * supplies the width and height that the ticks read, and attaching or detaching starts or cancels
 * the loop.
 */
package com.daldatia.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.BaseInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.BezierEvaluator
import app.ui.Dp10Provider
import app.ui.Dp15Provider
import app.ui.PolygonUpdateListener
import app.ui.PolygonView
import app.ui.RemoveViewOnEndListener
import kotlin.random.Random

class DebrisesView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet, 0) {

    /**
     * One of these four is picked at random for each debris, so debris fall with different speed
     * curves.
     */
    val interpolators = arrayOf<BaseInterpolator>(
        LinearInterpolator(),
        AccelerateInterpolator(),
        DecelerateInterpolator(),
        AccelerateDecelerateInterpolator()
    )

    /**
     * Both debris size limits are computed on first read, which happens in the first tick that
     * actually spawns a debris.
     */
    private val maxWidthLazy = lazy { Dp15Provider(context).invoke() }
    private val maxHeightLazy = lazy { Dp10Provider(context).invoke() }

    private val debrisMaxWidth by maxWidthLazy
    private val debrisMaxHeight by maxHeightLazy

    /**
     * These shadow the View width and height and stay zero until onSizeChanged runs; while either
     * is zero, ticks spawn nothing and only reschedule.
     */
    private var width = ZERO_VALUE
    private var height = ZERO_VALUE

    /** The loop's current tick, cancelled when the view leaves the window. */
    private var animJob: Job? = null

    private fun startAnim() {
        animJob = GlobalScope.launch(Dispatchers.Main) {
            if (width <= ZERO_VALUE || height <= ZERO_VALUE) {
                //not prepared, wait next
            } else {
                //prepared, start now
                PolygonView(context, null, 0, 4).apply debris@{
                    //init size
                    setMaxWidth(debrisMaxWidth)
                    setMaxHeight(debrisMaxHeight)
                    //add after ui-ready
                    this@DebrisesView.addView(this)
                    //init anim params
                    val randomize = Random.Default
                    // The first value spans half a width left of the view to one and a half
                    // widths: width 400 gives nextInt(800) minus 200, so -200 to 599. The second
                    // lies in the upper half, 0 to 299 for height 600.
                    val randomKp1 = randomize.nextInt(this@DebrisesView.width * 2) - this@DebrisesView.width * 0.5f
                    val randomKp2 = randomize.nextInt(this@DebrisesView.height / 2).toFloat()
                    val kp1 = Type(
                        randomKp1,
                        randomKp2
                    )
                    val randomKp3 = randomize.nextInt(this@DebrisesView.width * 2) - this@DebrisesView.width * 0.5f
                    // The second control point's second value is even and covers almost the full
                    // height, for height 600 from 0 to 598.
                    val randomKp4 = randomize.nextInt(this@DebrisesView.height / 2) * 2f
                    val kp2 = Type(
                        randomKp3,
                        randomKp4
                    )
                    // The start and end first values are drawn separately within the width; the
                    // path starts at -50 and ends at the height.
                    val animator = ValueAnimator.ofObject(
                        BezierEvaluator(kp1, kp2),
                        Type(randomize.nextInt(this@DebrisesView.width).toFloat(), -50f),
                        Type(randomize.nextInt(this@DebrisesView.width).toFloat(), this@DebrisesView.height.toFloat())
                    )
                    animator.apply {
                        duration = 5_000L
                        setTarget(this@debris)
                        interpolator = interpolators[randomize.nextInt(interpolators.size)]
                        addUpdateListener(PolygonUpdateListener(this@debris))
                        addListener(RemoveViewOnEndListener(this@DebrisesView, this@debris))
                        start()
                    }
                }
            }
            // A new debris is spawned about every 40 ms. The loop re-launches itself until the
            // view is detached, and starts again when it is attached again.
            delay(40)
            // Each tick stores its own Job in animJob before launching the next, so
            // onDetachedFromWindow cancels whichever tick is pending; cancelling during delay ends
            // the chain.
            startAnim()//anim loop
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A fresh chain starts on every attach, reading whatever size was last recorded.
        startAnim()
    }

    override fun onDetachedFromWindow() {
        animJob?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w
        height = h
    }

    companion object {
        private val ZERO_VALUE = 0
    }

}
