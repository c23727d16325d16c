/*
 * Plays a star-rating animation: stars appear one after another, each with a ring of small stars
 * bursting out around it while the star pulses in scale. Every layout change goes through one
 * ConstraintSet, cloned from the inflated layout and applied to this view on each frame.
 * updateStars picks the layout and speed. animateStars runs one star, and its end listener either
 * starts the next star directly or hands off to startNextStarAnimation, which first slides the
 * star sideways. A cancelled animator ends the chain.
 */
package com.daldatia.page.kuro.karaoke.normal.playback.star.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import com.lorvevo.app.kge.R
import kotlin.math.abs
import kotlin.math.min
import app.ability.star.ConstraintLayoutFactory
import app.ability.star.SmallStarIdsProvider
import app.ability.star.StarAnglesProvider
import app.ability.star.StarAnimatorListener
import app.ability.star.StarGroupProvider
import app.ability.star.StarIdsProvider
import app.ability.star.StarViewsProvider
import app.ability.star.TwentyDpProvider

class StarView constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    companion object {
        const val DEFAULT_STAR_STATE = 0
    }

    /**
     * Holds no rules until init clones the layout into it; edits reach the screen only when
     * applyTo runs, once per frame.
     */
    private val constraintSet: ConstraintSet by lazy(ConstraintLayoutFactory() as () -> ConstraintSet)
    val starIds: Array<Int> by lazy(StarIdsProvider())
    private val stars: Array<View> by lazy(StarViewsProvider(this))
    private val smallStars: Group by lazy(StarGroupProvider(this) as () -> Group)
    private val smallStartIds: Array<Int> by lazy(SmallStarIdsProvider())
    private val angleArray: Array<Float> by lazy(StarAnglesProvider())
    private val radiusMax: Int by lazy(TwentyDpProvider(context) as () -> Int)

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_song_play_star, this, true)
        // Must follow the inflation so the set starts from the inflated children's constraints.
        constraintSet.clone(this)
    }

    /**
     * Counts 0–2 use the three-star layout at 750 ms per star and animate at least one star, so 0
     * still shows one. Any other count re-centres every star and animates at most four at 500 ms;
     * a negative count animates nothing.
     */
    fun updateStars(starsNum: Int) {
        when (starsNum) {
            0, 1, 2 -> {
                for (i in 0 until 3) {
                    constraintSet
                        .setVisibility(starIds[i], View.VISIBLE)
                }
                animateStars(0, starsNum.coerceAtLeast(1), 750)
            }
            else -> {
                for (starId in starIds) {
                    // 6, 7 and 0 are ConstraintSet.START, END and PARENT_ID: each star is centred
                    // between the parent's edges, so its horizontal bias alone places it.
                    constraintSet.clear(starId, 6)
                    constraintSet.clear(starId, 7)
                    constraintSet.connect(starId, 6, 0, 6)
                    constraintSet.connect(starId, 7, 0, 7)
                }
                animateStars(0, starsNum.coerceAtMost(4), 500)
            }
        }
    }

    /**
     * Returns once currentIndex reaches starsNum; e.g. starsNum 2 runs index 0, then index 1, then
     * stops.
     */
    fun animateStars(
        currentIndex: Int,
        starsNum: Int,
        animDuration: Long
    ) {
        if (starsNum <= currentIndex) {
            return
        }
        val currentStarId = starIds[currentIndex]
        // The timeline runs from 0 to 5: the ring grows until 0.75, the star pulses until 1.5, and
        // the small stars fade from 4.
        val valueAnimator = ValueAnimator.ofFloat(0f, 5f).setDuration(animDuration)
        valueAnimator.addUpdateListener { animation ->
            applyExpandAnimation(
                starsNum,
                currentIndex,
                currentStarId,
                animation
            )
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                val currentView = stars[currentIndex]
                currentView.isSelected = true
                constraintSet.setVisibility(currentStarId, View.VISIBLE)
                constraintSet.setVisibility(R.id.song_play_star_group1, View.VISIBLE)
            }

            override fun onAnimationEnd(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        valueAnimator.addListener(object : Animator.AnimatorListener {
            // onAnimationCancel is called before onAnimationEnd, so this flag lets the end handler
            // tell a cancel from a normal finish.
            private var cancelled = false

            override fun onAnimationStart(animator: Animator) {
                cancelled = false
            }

            override fun onAnimationEnd(animator: Animator) {
                smallStars.visibility = View.INVISIBLE
                // A cancelled animator stops the rest of the sequence, as in StarAnimatorListener.
                if (cancelled) {
                    return
                }
                // With fewer than three stars the next one starts directly. Otherwise indices 0–2
                // go through startNextStarAnimation, and index 3, the highest reachable, ends the
                // chain.
                if (starsNum < 3) {
                    animateStars(currentIndex + 1, starsNum, animDuration)
                } else {
                    if (currentIndex < 3) {
                        startNextStarAnimation(currentIndex, starsNum, animDuration)
                    }
                }
            }

            override fun onAnimationCancel(animator: Animator) {
                cancelled = true
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        valueAnimator.start()
    }

    // Moves the small stars out around the current star, fades them and scales the star;
    // on the fourth star all stars are spread out and rotated.
    private fun applyExpandAnimation(
        starsNum: Int,
        currentIndex: Int,
        currentStarId: Int,
        animation: ValueAnimator
    ) {
        val value = animation.animatedValue as Float
        // E.g. value 0.375 gives 1.5×radiusMax; from 0.75 on, the ring holds at twice radiusMax.
        val radius = (if (value <= 0.75f) {
            radiusMax + value / 0.75f * radiusMax
        } else {
            2.0f * radiusMax
        }).toInt()
        val alpha = if (value <= 4.0f) 1.0f else 5.0f - value
        // Scale is 1.0 at 0, peaks at 1.3 at value 0.75 and returns to 1.0 at 1.5. After that it
        // stays 1.0, or 1.3 − 0.6×0.3 = 1.12 for indices 2 and 3 when there are three or more
        // stars.
        val scale = 1.3f - (if (value < 1.5f) {
            abs(min(value, 1.5f) - 0.75f) / 0.75f
        } else if (3 <= starsNum && 1 < currentIndex) {
            0.6f
        } else {
            1.0f
        }) * 0.3f
        // angleArray needs at least as many entries as smallStartIds.
        smallStartIds.forEachIndexed { index, smallStarId ->
            constraintSet.getConstraint(smallStarId).propertySet.alpha = alpha
            val angle = angleArray[index]
            constraintSet.getConstraint(smallStarId).layout.apply {
                circleConstraint = currentStarId
                circleRadius = radius
                circleAngle = angle
            }
        }
        constraintSet.getConstraint(currentStarId).transform.scaleX = scale
        constraintSet.getConstraint(currentStarId).transform.scaleY = scale
        // Progress caps at 1, so the spread ends within the first fifth of the timeline. Stars 0
        // and 1 start at biases 0.2 and 0.8, where startNextStarAnimation left them, so nothing
        // jumps; they then move out to 0.05 and 0.95.
        if (3 == currentIndex) {
            val progress = min(value, 1.0f)
            starIds.forEachIndexed { index, starId ->
                val horizontalBias = when (index) {
                    0 -> 0.2f - progress * 0.15f
                    1 -> 0.8f + progress * 0.15f
                    2 -> 0.5f - 0.16f * progress
                    else -> 0.66f
                }
                val verticalBias = if (index == 0 || index == 1) 0.5f + progress * 0.3f else 0.15f
                val rotation = (when (index) {
                    0 -> -19.0f
                    1 -> 19.0f
                    2 -> -12.0f
                    else -> 12.0f
                }) * progress
                constraintSet.getConstraint(starId).transform.rotation = rotation
                constraintSet.setVerticalBias(starId, verticalBias)
                constraintSet.setHorizontalBias(starId, horizontalBias)
            }
        } else if (2 == currentIndex) {
            constraintSet.getConstraint(currentStarId).layout.verticalBias = 0.375f
        }
        constraintSet.applyTo(this)
    }

    private fun startNextStarAnimation(currentIndex: Int, starsNum: Int, animDuration: Long) {
        // Runs only when a later star remains; e.g. starsNum 3 at index 2 does nothing, which ends
        // the sequence.
        if (starsNum - 1 > currentIndex) {
            val starId = starIds[currentIndex]
            val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
            valueAnimator.duration = 100L
            valueAnimator.addUpdateListener {
                val value = it.animatedValue as Float
                // Over 100 ms star 0 slides from bias 0.5 to 0.2 and star 1 to 0.8; star 2 stays
                // centred.
                var bias = 0.5f
                if (currentIndex != 0) {
                    if (currentIndex == 1) {
                        bias = 0.5f + value * 0.3f
                    }
                } else {
                    bias = 0.5f - value * 0.3f
                }
                constraintSet.getConstraint(starId).layout.horizontalBias = bias
                constraintSet.applyTo(this)
            }
            valueAnimator.addListener(StarAnimatorListener(this, currentIndex, starsNum, animDuration))
            valueAnimator.start()
        }
    }
}
