/*
 * Shows each new drawable with one randomly chosen effect: a fade-in, a slow zoom of the whole
 * view, a horizontal pan either way, a pan with extra zoom, or a blurred copy that fades out over
 * the sharp image. Moving effects work through a private matrix that onDraw applies before the
 * normal drawing, and animator update listeners rewrite that matrix's translation and call
 * invalidate. The blur effect draws the drawable into a view-sized bitmap, blurs it with
 * RenderScript, and onDraw paints it with a paint whose alpha the animator lowers.
 * setImageDrawable cancels the previous animator and resets all state before choosing, and
 * detaching cancels the animator and recycles the blur bitmap.
 */
package com.daldatia.page.home.recommend

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import kotlin.math.abs
import app.audio3.Logger2

class RecommendImageView(context: Context, attrs: AttributeSet?): androidx.appcompat.widget.AppCompatImageView(context, attrs, 0) {

    private val mMatrix by lazy { Matrix() }

    private var imageWidth = 0f
    private var imageHeight = 0f
    /**
     * Holds whichever companion constant was chosen, including the ones that do not blur.
     */
    private var blurMode = 0
    /**
     * Distance in view pixels that a full pan shifts the matrix in X; panRangeY is nonzero only
     * for SCALE_PAN_ZOOM.
     */
    private var panRangeX = 0f
    private var panRangeY = 0f
    /**
     * Y translation left by the SCALE_PAN_ZOOM setup, where the vertical pan starts.
     */
    private var baseOffsetY = 0f
    private var currentAnimator: Animator? = null
    /**
     * Read and released under synchronized(this) in onDraw, setImageDrawable and
     * onDetachedFromWindow.
     */
    private var blurBitmap: Bitmap? = null
    private val blurPaint by lazy { Paint() }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        currentAnimator?.cancel()
        currentAnimator = null
        synchronized(this) {
            blurBitmap?.let { bitmap ->
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                    blurBitmap = null
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        val saveCount = canvas?.save()
        // The matrix is applied on top of whatever imageMatrix the scale type gives, so pans move
        // the already fitted image.
        canvas?.concat(mMatrix)
        super.onDraw(canvas)
        // The blur layer is drawn at the origin under the same matrix, which stays identity in
        // blur mode because setImageDrawable resets it.
        if (BLUR_LIGHT == blurMode && blurBitmap != null) {
            synchronized(this) {
                blurBitmap.let { bitmap ->
                    if (bitmap != null && canvas != null) {
                        canvas.drawBitmap(bitmap, 0f, 0f, blurPaint)
                    }
                }
            }
        }
        saveCount?.let {
            canvas?.restoreToCount(it)
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        // The view stays hidden while the effect is set up and is shown again only when a non-null
        // drawable arrives.
        visibility = INVISIBLE
        currentAnimator?.cancel()
        currentAnimator = null
        imageWidth = 0f
        imageHeight = 0f
        alpha = 1f
        scaleX = 1f
        scaleY = 1f
        mMatrix.reset()
        scaleType = ImageView.ScaleType.FIT_CENTER
        drawable?.let {
            imageWidth = it.intrinsicWidth.toFloat()
            imageHeight = it.intrinsicHeight.toFloat()
            // Uses the current view size; before layout width and height are 0, so the pan modes
            // are left out of the choice below.
            val width = width.toFloat()
            val height = height.toFloat()

            // 随机选择一种动画模式；宽图时可选范围包含平移模式
            val candidateModes = BLUR_LIGHT..(
                if (imageHeight < imageWidth && width > 0f && height > 0f) {
                    SCALE_PAN_ZOOM
                } else {
                    SCALE_ZOOM_OUT
                }
            )
            // With the contiguous constants, the range -1..1 picks blur, none or zoom out; a wide
            // image in a laid-out view widens it to -1..4. For example a 1600x900 image in a
            // 600x600 view can get any of the six.
            blurMode = candidateModes.random()
            blurMode.let { scaleMode ->
                when (scaleMode) {
                    SCALE_PAN_LEFT_TO_RIGHT, SCALE_PAN_RIGHT_TO_LEFT -> {
                        // Scale that makes the fitted image fill the view height. With aspect
                        // 1600/900 in a 600x600 view: 1.778*600/600 = 1.778, the image becomes
                        // about 1067 wide and panRangeX = 0.778*600 ≈ 467.
                        val scale = (imageWidth / imageHeight * height) / width
                        mMatrix.setScale(scale, scale, 0f, height * 0.5f)
                        panRangeX = (scale - 1f) * width
                        panRangeY = 0f
                        baseOffsetY = 0f
                        // Starting shifted by the full range matches where applyPanXReverse
                        // begins, so the first frame does not jump.
                        if (SCALE_PAN_RIGHT_TO_LEFT == scaleMode) {
                            mMatrix.postTranslate(-panRangeX, 0f)
                        }
                    }

                    SCALE_PAN_ZOOM -> {
                        // Same example: offsetY = -(600 - 337.5)/2 = -131.25 moves the fitted
                        // image's top to y=0; postScale by 1.778*1.5 ≈ 2.667 about the origin
                        // gives baseOffsetY ≈ -350, panRangeX ≈ 1000 and panRangeY = 300.
                        val scale = (imageWidth / imageHeight * height / width) * 1.5f
                        val offsetY = -(height - width / (imageWidth / imageHeight)) / 2
                        mMatrix.postTranslate(0f, offsetY)
                        mMatrix.postScale(scale, scale)
                        val values = FloatArray(9)
                        mMatrix.getValues(values)
                        baseOffsetY = values[Matrix.MTRANS_Y]
                        panRangeX = (scale - 1f) * width
                        panRangeY = height * 0.5f
                    }

                    else -> {
                        // Blur, no-scale and zoom-out modes leave the matrix at identity and let
                        // the image cover the view.
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                }
            }
        }

        // The blur step below draws through imageMatrix, so it comes after the drawable is set
        // with the chosen scale type.
        super.setImageDrawable(drawable)
        drawable?.let {
            // A blurred bitmap from an earlier drawable is released, so each drawable gets its own
            // blur.
            if (BLUR_LIGHT == blurMode) {
                synchronized(this) {
                    blurBitmap?.recycle()
                    blurBitmap = null
                }
                try {
                    // Before layout width or height is 0, so createBitmap throws; the catch logs
                    // it, blurBitmap stays null and onDraw draws no blur layer.
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    bitmap?.let {
                        val canvas = Canvas(it)
                        val saveCount = canvas.saveCount
                        canvas.save()
                        canvas.concat(imageMatrix)
                        drawable!!.draw(canvas)
                        canvas.restoreToCount(saveCount)
                        // The view-sized bitmap is blurred with radius 20, and the result is
                        // copied back into the same bitmap before the allocations and context are
                        // destroyed.
                        val renderScript = RenderScript.create(context.applicationContext)
                        val source = Allocation.createFromBitmap(renderScript, it)
                        val target = Allocation.createTyped(renderScript, source.type)
                        ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript)).apply {
                            setRadius(20f)
                            setInput(source)
                            forEach(target)
                        }
                        target.copyTo(it)
                        target.destroy()
                        source.destroy()
                        renderScript.destroy()
                        blurBitmap = it
                    }
                } catch (e: Exception) {
                    Logger2.logErrorWithThrowable("RecommendImageView", "createBlurBitmap failed", e)
                }
            }
            visibility = View.VISIBLE
            currentAnimator?.cancel()
            currentAnimator = when (blurMode) {
                SCALE_NONE -> {
                    ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply {
                        duration = 20000L
                    }
                }

                SCALE_PAN_LEFT_TO_RIGHT -> {
                    ValueAnimator.ofFloat(0f, 1f).apply {
                        duration =
                            (abs(panRangeX) / width * 15000).toLong()
                        interpolator = LinearInterpolator()
                        addUpdateListener { animator -> applyPanX(animator) }
                    }
                }

                SCALE_PAN_RIGHT_TO_LEFT -> {
                    ValueAnimator.ofFloat(0f, 1f).apply {
                        duration =
                            (abs(panRangeX) / width * 15000).toLong()
                        interpolator = LinearInterpolator()
                        addUpdateListener { animator -> applyPanXReverse(animator) }
                    }
                }

                SCALE_PAN_ZOOM -> {
                    ValueAnimator.ofFloat(0f, 1f).apply {
                        // Same rule; in the pan-zoom example 1000/600*15000 = 25000 ms.
                        duration = (abs(panRangeX) / width * 15000).toLong()
                        interpolator = LinearInterpolator()
                        addUpdateListener { animator -> applyPanZoom(animator) }
                    }
                }

                SCALE_ZOOM_OUT -> {
                    // Scales the view itself, not the matrix, from 1 to 1.24 over 30 seconds.
                    AnimatorSet().apply {
                        playTogether(
                            ObjectAnimator.ofFloat(this@RecommendImageView, "scaleX", 1f, 1.24f),
                            ObjectAnimator.ofFloat(this@RecommendImageView, "scaleY", 1f, 1.24f)
                        )
                        duration = 30000L
                    }
                }

                BLUR_LIGHT -> {
                    // Paint alpha falls from fully opaque to 0, so the blurred copy fades away to
                    // reveal the sharp image.
                    ValueAnimator.ofInt(255, 0).apply {
                        duration = 20000L
                        addUpdateListener { animator -> applyBlurAlpha(animator) }
                    }
                }

                else -> {
                    null
                }
            }
            currentAnimator?.start()
        }
    }
    /**
     * X、Y 方向同时平移：随着进度从 0 → 1，X 上平移量从 0 → -panRangeX，
     * Y 上平移量从 baseOffsetY → baseOffsetY - panRangeY。
     */
    private fun applyPanZoom(animator: ValueAnimator) {
        val offsetX = -panRangeX * (animator.animatedValue as Float)
        val currentY = -panRangeY * (animator.animatedValue as Float) + baseOffsetY
        // The current translation is read and only the difference is posted, so the matrix reaches
        // an absolute target translation while its scale is kept.
        val v = FloatArray(9).also { mMatrix.getValues(it) }
        val deltaX = offsetX - v[Matrix.MTRANS_X]
        val v2 = FloatArray(9).also { mMatrix.getValues(it) }
        val deltaY = currentY - v2[Matrix.MTRANS_Y]
        mMatrix.postTranslate(deltaX, deltaY)
        invalidate()
    }

    private fun applyBlurAlpha(animator: ValueAnimator) {
        blurPaint.alpha = animator.animatedValue as Int
        invalidate()
    }

    /**
     * Translation goes from 0 to -panRangeX, so the view moves from the image's left edge to its
     * right edge.
     */
    private fun applyPanX(animator: ValueAnimator) {
        val newOffsetX = -panRangeX * (animator.animatedValue as Float)
        val values = FloatArray(9)
        mMatrix.getValues(values)
        val currentOffsetX = values[Matrix.MTRANS_X]
        mMatrix.postTranslate(newOffsetX - currentOffsetX, 0f)
        invalidate()
    }

    private fun applyPanXReverse(animator: ValueAnimator) {
        // Translation goes from -panRangeX back to 0, the reverse of applyPanX.
        val newOffsetX = -panRangeX * (1f - animator.animatedValue as Float)
        val values = FloatArray(9)
        mMatrix.getValues(values)
        val currentOffsetX = values[Matrix.MTRANS_X]
        mMatrix.postTranslate(newOffsetX - currentOffsetX, 0f)
        invalidate()
    }

    companion object {
        /**
         * The values must stay contiguous and in this order, because setImageDrawable picks modes
         * from integer ranges over them.
         */
        private const val BLUR_LIGHT = -1
        private const val SCALE_NONE = 0
        private const val SCALE_ZOOM_OUT = 1
        private const val SCALE_PAN_LEFT_TO_RIGHT = 2
        private const val SCALE_PAN_RIGHT_TO_LEFT = 3
        private const val SCALE_PAN_ZOOM = 4
    }
}
