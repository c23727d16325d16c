/*
 * Draws a vehicle frame animation and runs a chain of effects over it. start() runs startAnimator.
 * When that ends without being cancelled, the vehicle animation stops and the next step depends on
 * type. Type 1 shows a round overlay and runs centerAnimator, which spawns 80 floating icons. Type
 * 2 plays a one-shot fire animation. Both branches end with fadeAnimator, which calls
 * listener.onVehicleEnd. The animators, draw() and onBoundsChange all share the animating flag and
 * the drawRect scratch rectangle.
 */
package app.vehicle

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import app.audio3.Logger2
import app.audio3.setBoundsAt
import com.lorvevo.app.kge.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Animatable's start, stop and isRunning act only on startAnimator, while Drawable.Callback lets
 * the nested drawables redraw and schedule frames through this drawable.
 */
class VehicleDrawable(val context: Context, val type: Int, val vehicleAnimation: AnimationDrawable, val listener: Listener) : Drawable(), Animatable, Drawable.Callback {

    companion object {
        /**
         * Neither type branch matches this value, so with it nothing follows startAnimator: no
         * overlay, no fade and no onVehicleEnd call from this class.
         */
        const val DEFAULT_TYPE = 0
    }

    /**
     * Loaded on first use, in the type-1 end branch or in draw() for type 1; its callback is this
     * drawable so its invalidations reach the host.
     */
    val roundDrawable by lazy {
        context.resources.getDrawable(R.drawable.smart_round, null).apply {
            this.callback = this@VehicleDrawable
        }
    }
    val fireAnimation by lazy {
        val animation = context.resources.getDrawable(R.drawable.vehicle_fire_animation, null) as AnimationDrawable

        animation.callback = this

        // One-shot, so it stops on its last frame; the type-2 polling loop relies on reaching that
        // frame to finish.
        animation.isOneShot = true
        animation
    }

    init {
        // AnimationDrawable schedules its frames through its callback, so without this its frames
        // would not advance on screen.
        vehicleAnimation.callback = this
    }

    var scale = 0f

    var centerWidth = 0
    var centerHeight = 0
    /**
     * Gates the overlay drawing in draw(). It is set true by the type-2 branch and by
     * centerAnimator's start, and false when the fire finishes or centerAnimator ends.
     */
    var animating = false
    /**
     * ValueAnimator.cancel() also delivers onAnimationEnd, so this flag keeps a stopped run from
     * launching the follow-up sequence.
     */
    private var startCancelled = false

    /**
     * Reused scratch rectangle: onBoundsChange, both type branches and every item build their
     * bounds in it, each resetting it first.
     */
    var drawRect = Rect()
    var centerBounds = Rect()

    /**
     * Rebuilt each time centerAnimator starts; draw() paints only items whose visible is true.
     */
    val circleItems = mutableListOf<VehicleFloatingIcon>()
    val rectItems = mutableListOf<VehicleFloatingIcon>()

    /**
     * Runs from 2.0 down to 0.5 over 1000 ms. centerAnimator and fadeAnimator are declared later
     * but are read only inside listener callbacks, which run after construction.
     */
    val startAnimator = ValueAnimator.ofFloat(2.0f, 0.5f).apply {
        this.duration = 1000
        this.addUpdateListener(FloatUpdateListener(this@VehicleDrawable))
        this.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                if (startCancelled) {
                    return
                }
                GlobalScope.launch(Dispatchers.Main) {
                    // Waits 200 ms on the main thread before stopping the vehicle frames and
                    // branching on type.
                    delay(200)
                    vehicleAnimation.stop()
                    when (type) {
                        1 -> {
                            drawRect.set(vehicleAnimation.bounds)
                            // Bounds 200x100 at the origin inset by (10, 40) give 180x20. Moving
                            // the top to bottom minus 30 gives (10, 70, 190, 90).
                            drawRect.inset((drawRect.height() * 0.1f).toInt(), (drawRect.height() * 0.4f).toInt())
                            drawRect.offsetTo(drawRect.left, (vehicleAnimation.bounds.bottom - drawRect.height() * 1.5f).toInt())
                            roundDrawable.bounds = drawRect
                            centerWidth = roundDrawable.bounds.width()
                            centerHeight = roundDrawable.bounds.height()
                            centerBounds.set(roundDrawable.bounds)
                            GlobalScope.launch(Dispatchers.Main) {
                                delay(200)
                                // centerAnimator starts 200 ms after the round overlay is placed.
                                centerAnimator.start()
                            }
                        }
                        2 -> {
                            Logger2.logDebug("VehicleDrawable", "vehicle isRunning:${vehicleAnimation.isRunning}")
                            // Set before the fire starts so draw() paints it from its first frame.
                            animating = true
                            drawRect.set(vehicleAnimation.bounds)
                            // A negative inset grows the rect. A 100x50 vehicle becomes 160x110,
                            // then the offset (11, -16) uses the new 160 width.
                            drawRect.inset(
                                    -(drawRect.width() * 0.3f).toInt(),
                                    -(drawRect.width() * 0.3f).toInt()
                            )
                            drawRect.offset((drawRect.width() * 0.07f).toInt(), (-drawRect.width() * 0.1f).toInt())
                            fireAnimation.bounds = drawRect

                            fireAnimation.start()

                            // This coroutine runs on the main dispatcher, so fireAnimation.stop()
                            // and the animating flag are touched on the main thread.
                            GlobalScope.launch(Dispatchers.Main) {
                                // wait until the fire animation shows its last frame
                                while (true) {
                                    // Compares by identity the frame now showing with the last
                                    // frame; with isOneShot this ends the loop once the fire
                                    // finishes.
                                    if (fireAnimation.getFrame(fireAnimation.numberOfFrames - 1) == fireAnimation.current) {
                                        break
                                    }
                                    // Polls every 130 ms instead of using an end callback.
                                    delay(130)
                                }
                                fireAnimation.stop()
                                // Clearing this stops draw() from painting the fire.
                                animating = false

                                Logger2.logDebug("VehicleDrawable", "fires isRunning:${fireAnimation.isRunning}")


                                GlobalScope.launch(Dispatchers.Main) {
                                    delay(200)
                                    fadeAnimator.start()
                                }
                            }
                        }
                    }
                }
            }

            override fun onAnimationCancel(animator: Animator) {
                startCancelled = true
            }

            override fun onAnimationStart(animator: Animator) {
                // Reset on each start so a cancel from an earlier run does not block this run's
                // end handler.
                startCancelled = false
                listener.onVehicleStart()
                vehicleAnimation.start()
            }

            override fun onAnimationRepeat(animator: Animator) {

            }
        })
    }

    /**
     * Three repeats give four passes of 0.95→0.98→0.95 at 500 ms each, so 2000 ms in total. The
     * values go to BoundsAnimationListener.
     */
    val centerAnimator = ValueAnimator.ofFloat(0.95f, 0.98f, 0.95f).apply {
        this.duration = 500
        this.repeatCount = 3
        this.addUpdateListener(BoundsAnimationListener(this@VehicleDrawable))
        this.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                animating = false
                // Chains into the same fade step that type 2 reaches after its fire loop.
                fadeAnimator.start()
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationStart(animator: Animator) {
                scale = 0.9f
                animating = true
                // Earlier items' animators are cancelled before the lists are cleared, so replaced
                // icons stop animating.
                circleItems.forEach { it.animator.cancel() }
                rectItems.forEach { it.animator.cancel() }
                circleItems.clear()
                rectItems.clear()
                //圆形
                repeat (50) {
                    circleItems.add(context.resources.getDrawable(R.drawable.smart_light, null).apply {
                        val aspectRatio = this.intrinsicWidth.toFloat() / this.intrinsicHeight
                        // Vehicle height 100 with an aspect ratio of 1 gives 100x100. Insetting a
                        // quarter per side leaves 50x50 at (25, 25).
                        drawRect.set(0, 0, (vehicleAnimation.bounds.height() * aspectRatio).toInt(), vehicleAnimation.bounds.height())
                        drawRect.inset(drawRect.width() shr 2, drawRect.height() shr 2)
                        // Each side becomes 5–13% of that half-size rect; 0.1 of 50 gives 5.
                        val scaleW = Math.random().toFloat() * 0.08f + 0.05f
                        val scaleH = Math.random().toFloat() * 0.08f + 0.05f
                        drawRect.set(drawRect.left, drawRect.top, (scaleW * drawRect.width() + drawRect.left).toInt(), (scaleH * drawRect.height() + drawRect.top).toInt())

                        // x is random across the vehicle's width; y runs from the vehicle's
                        // vertical middle down by up to a third of its height.
                        drawRect.offsetTo(
                                (vehicleAnimation.bounds.left + Math.random().toFloat() * vehicleAnimation.bounds.width()).toInt(),
                                (vehicleAnimation.bounds.top + vehicleAnimation.bounds.height() / 2 + Math.random().toFloat() * vehicleAnimation.bounds.height() / 3).toInt()
                        )
                        bounds = drawRect
                        callback = this@VehicleDrawable
                    }.run {
                        // The second argument is a random value from half to five-sixths of the
                        // vehicle height, logged below as startOffset.
                        val item = VehicleFloatingIcon(
                                this,
                                (vehicleAnimation.bounds.height() / 2 + Math.random().toFloat() * vehicleAnimation.bounds.height() / 3).toInt(),
                                true, 0f, 0f, 0, 0x38
                        )




                        Logger2.logDebug("VehicleDrawable", "circle_itinerary:${item.startOffset}")

                        item.animator.start()
                        item
                    })
                }

                //方形
                repeat (30) {
                    rectItems.add(context.resources.getDrawable(R.drawable.smart_yellow, null).apply {
                        val aspectRatio = this.intrinsicWidth.toFloat() / this.intrinsicHeight
                        drawRect.set(0, 0, (vehicleAnimation.bounds.height() * aspectRatio).toInt(), vehicleAnimation.bounds.height())
                        drawRect.inset(drawRect.width() shr 2, drawRect.height() shr 2)
                        // Rect icons have a fixed 15% width and a random 15–35% height of the
                        // half-size rect.
                        val scaleW = 0.15f
                        val scaleH = Math.random().toFloat() * 0.2f + 0.15f
                        drawRect.set(drawRect.left, drawRect.top, (scaleW * drawRect.width() + drawRect.left).toInt(), (scaleH * drawRect.height() + drawRect.top).toInt())

                        drawRect.offsetTo(
                                (vehicleAnimation.bounds.left + Math.random().toFloat() * vehicleAnimation.bounds.width()).toInt(),
                                (vehicleAnimation.bounds.top + vehicleAnimation.bounds.height() / 2 + Math.random().toFloat() * vehicleAnimation.bounds.height() / 3).toInt()
                        )
                        bounds = drawRect
                        callback = this@VehicleDrawable
                    }.run {
                        val item = VehicleFloatingIcon(
                                this,
                                (vehicleAnimation.bounds.height() / 2 + Math.random().toFloat() * vehicleAnimation.bounds.height() / 3).toInt(),
                                true, 0f, 0f, 0, 0x38)


                        Logger2.logDebug("VehicleDrawable", "rect_itinerary:${item.startOffset}")


                        item.animator.start()
                        item
                    })
                }
            }

            override fun onAnimationRepeat(animator: Animator) {

            }
        })
    }

    /**
     * Runs 0.5, 0.75, -1 over 1000 ms through FloatAnimationListener. It is the last step, and
     * only its end reports onVehicleEnd.
     */
    val fadeAnimator = ValueAnimator.ofFloat(0.5f, 0.75f, -1f).apply {
        this.duration = 1000
        this.addUpdateListener(FloatAnimationListener(this@VehicleDrawable))
        this.addListener(object: Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {

            }

            override fun onAnimationEnd(animator: Animator) {
                vehicleAnimation.stop()
                listener.onVehicleEnd()
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationStart(animator: Animator) {
                // Restarts the vehicle frames that startAnimator's end handler stopped.
                vehicleAnimation.start()
            }

        })
    }



    fun offsetVehicle(title: Float) {
        // With bounds width 1000 and vehicle width 500, title 0.5 passes 250 to setBoundsAt with
        // the current top.
        vehicleAnimation.setBoundsAt(((bounds.width() - vehicleAnimation.bounds.width()) * title).toInt(), vehicleAnimation.bounds.top)
    }

    fun isPortrait(): Boolean {
        // Square bounds count as portrait.
        return bounds.width() <= bounds.height()
    }

    override fun draw(canvas: Canvas) {

        vehicleAnimation.draw(canvas)

        // The vehicle is always drawn; overlays appear only while animating is true.
        if (! animating) {
            return
        }

        when (type) {
            2 -> {
                fireAnimation.draw(canvas)
            }
            1 -> {
                roundDrawable.draw(canvas)
                circleItems.forEach { item ->
                    if (! item.visible) {
                        return@forEach
                    }
                    item.icon.draw(canvas)

                }
                rectItems.forEach { item ->
                    if (! item.visible) {
                        return@forEach
                    }
                    item.icon.draw(canvas)
                }
            }
        }
    }

    override fun setAlpha(alpha: Int) {
        // Alpha and color filter reach only the vehicle frames, not the overlays.
        vehicleAnimation.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        vehicleAnimation.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return vehicleAnimation.opacity
    }

    /**
     * These three forward child drawables' requests to this drawable's own callback.
     */
    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        scheduleSelf(what, `when`)
    }

    override fun invalidateDrawable(who: Drawable) {
        invalidateSelf()
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        unscheduleSelf(what)
    }

    override fun start() {
        startAnimator.start()
    }

    override fun stop() {
        // Only startAnimator is cancelled; the coroutines already launched and centerAnimator or
        // fadeAnimator keep running.
        startAnimator.cancel()
    }

    override fun isRunning(): Boolean {
        return startAnimator.isRunning
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // For landscape bounds 1000x500 and aspect 2: 1000x500, inset to 500x250, then moved to
        // (1000, 125).
        var aspectRatio = vehicleAnimation.intrinsicWidth.toFloat() / vehicleAnimation.intrinsicHeight
        drawRect.set(0, 0, if (isPortrait()) bounds.width() else (bounds.height() * aspectRatio).toInt(), if (isPortrait()) (bounds.width() / aspectRatio).toInt() else bounds.height())
        drawRect.inset(drawRect.width() shr 2, drawRect.height() shr 2)
        // Places the vehicle just past the right edge, centred vertically.
        drawRect.offsetTo(bounds.right, bounds.centerY() - drawRect.height() / 2)
        vehicleAnimation.bounds = drawRect
    }


    /**
     * onVehicleStart fires when startAnimator starts; onVehicleEnd fires when fadeAnimator ends.
     */
    interface Listener {
        fun onVehicleEnd()
        fun onVehicleStart()
    }
}
