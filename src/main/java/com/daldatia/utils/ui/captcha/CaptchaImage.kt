/*
 * A slider-puzzle image view: once it is sized and has a drawable, it picks a random spot, builds
 * a jigsaw-shaped path there and copies that part of the displayed image into a full-view overlay
 * bitmap. onDraw fills the hole white and draws the overlay shifted so the piece's left edge sits
 * at captchaOffset, which the host updates while the user drags. Setting trackingTouch to true and
 * then false times the drag and compares captchaOffset with targetX. A hit plays a shine sweep and
 * a miss blinks the piece, and each animation's end reports the result and the drag time through
 * captchaCallback.
 */
package com.daldatia.utils.ui.captcha

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.random.Random
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class CaptchaImage(context: Context, attrs: AttributeSet?) :
	AppCompatImageView(context, attrs), Animator.AnimatorListener,
	ValueAnimator.AnimatorUpdateListener {
	private val random by lazy { Random(System.currentTimeMillis()) }
	private var successAnimator: Animator? = null
	private var shakeAnimator: Animator? = null
	/**
	 * Starts at 16dp and is replaced in generateCaptcha with 27.5% of the view's shorter side; the
	 * piece is square because captchaHeight returns pieceSize.
	 */
	private var pieceSize = TypedValue.applyDimension(
		TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics
	).toInt()
	private var captchaBitmap: Bitmap? = null
	private var shinePaint: Paint? = null
	private var shinePath: Path? = null
	var captchaCallback: CaptchaCallback? = null
	private var shineOffset: Float = 0f
	private var isSweeping: Boolean = false
	private var drawCaptcha = true
	private var showBitmap: Boolean = true
	/**
	 * Holds the uptime at drag start, then is overwritten on release with the elapsed milliseconds
	 * that the callbacks report.
	 */
	private var touchStartTime : Long = 0

	private val captchaHeight: Int
		get() = pieceSize

	/**
	 * The allowed error is 10% of pieceSize and the test is strict: with pieceSize 110 the offset
	 * must land less than 11px from targetX.
	 */
	private val accessDeviation: Double
		get() = min(pieceSize, captchaHeight) * 0.10

	/**
	 * The piece's left edge in view pixels, with 0 at the view's left edge; the setter invalidates
	 * so each drag step redraws.
	 */
	var captchaOffset: Int = ZERO
		set(value) {
			field = value
			invalidate()
		}

	private val captchaPath by lazy { Path() }
	private val paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
	private val maskPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG) }
	private val porterDuffXfermode by lazy { PorterDuffXfermode(PorterDuff.Mode.SRC_IN) }

	private var targetX: Float = 0f
	private var targetY: Float = 0f

	// true marks the start of a drag; false ends it and checks whether the piece was placed close enough
	var trackingTouch: Boolean? = null
		set(value) {
			field = value
			if (value == true) {
				touchStartTime = SystemClock.uptimeMillis()
			} else if (value == false) {
				touchStartTime = SystemClock.uptimeMillis() - touchStartTime
				val success = abs(captchaOffset - targetX) < accessDeviation
				// A null state is reported at once on release; the true or false result follows
				// only when the matching animation ends.
				captchaCallback?.onStateChanged(null, 0)
				if (success) {
					if (successAnimator == null) {
						// The value runs from 2 to 0, so onAnimationUpdate moves shineOffset from
						// width to -width and the band sweeps right to left. The paint and path
						// are built only on the first success, using the view size at that moment.
						successAnimator = ValueAnimator.ofFloat(2f, 0f).apply {
							duration = 500L
							interpolator = FastOutSlowInInterpolator()
							addListener(this@CaptchaImage)
							addUpdateListener(this@CaptchaImage)
						}
						shinePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
							shader = LinearGradient(
								0f, 0f, 150f, height.toFloat(), intArrayOf(
									0x00FFFFFF, -0x77000001
								), floatArrayOf(0f, 0.5f), Shader.TileMode.MIRROR
							)
						}
						// A parallelogram 100px wide whose top starts at the origin and whose
						// bottom is shifted right by the view's width.
						shinePath = Path().apply {
							moveTo(0f, 0f)
							rLineTo(100f, 0f)
							rLineTo(width.toFloat(), height.toFloat())
							rLineTo(-100f, 0f)
							close()
						}
					}
					successAnimator?.start()
				} else {
					if (shakeAnimator == null) {
						// With 0 to 1, REVERSE and 4 repeats, five 100ms passes run (about 500ms),
						// and the piece is hidden whenever the value is 0.5 or more.
						shakeAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
							duration = 100L
							repeatCount = 4
							repeatMode = ValueAnimator.REVERSE
							addListener(this@CaptchaImage)
							addUpdateListener(this@CaptchaImage)
						}
					}
					shakeAnimator?.start()
				}
			}
		}

	// Adds a half-circle bump between the two points, approximated by two cubic Bezier curves
	fun addBezierEdge(
		startPoint: PointF,
		endPoint: PointF,
		captchaPath: Path,
		isOutward: Boolean
	) {
		// The bump is centred on the segment's midpoint, and dis, half the segment length, is its
		// radius.
		val midPoint = PointF(
			(endPoint.x - startPoint.x) / 2 + startPoint.x, (endPoint.y - startPoint.y) / 2 + startPoint.y
		)

		val dis = sqrt(
			(midPoint.x - startPoint.x).toDouble().pow(2.0) + (midPoint.y - startPoint.y).toDouble().pow(2.0)
		).toFloat()

		// This is the usual factor for approximating a quarter circle with one cubic curve; it
		// scales the radius to the control-handle length.
		val offset = 0.55191505f * dis
		// Vertical segment: dir follows the direction of travel. Going down (dir 1), outward
		// bulges toward +x, so the piece's right edge bulges right and its upward-drawn left edge
		// bulges left.
		if (startPoint.x == endPoint.x) {
			val dir = if (endPoint.y - startPoint.y > 0) 1 else -1
			if (isOutward) {
				captchaPath.cubicTo(
					startPoint.x + offset * dir,
					startPoint.y,
					midPoint.x + dis * dir,
					midPoint.y - offset * dir,
					midPoint.x + dis * dir,
					midPoint.y
				)
				captchaPath.cubicTo(
					midPoint.x + dis * dir,
					midPoint.y + offset * dir,
					endPoint.x + offset * dir,
					endPoint.y,
					endPoint.x,
					endPoint.y
				)
			} else {
				captchaPath.cubicTo(
					startPoint.x - offset * dir,
					startPoint.y,
					midPoint.x - dis * dir,
					midPoint.y - offset * dir,
					midPoint.x - dis * dir,
					midPoint.y
				)
				captchaPath.cubicTo(
					midPoint.x - dis * dir,
					midPoint.y + offset * dir,
					endPoint.x - offset * dir,
					endPoint.y,
					endPoint.x,
					endPoint.y
				)
			}
		} else {
			// Horizontal segment: the top edge, drawn left to right (dir 1), bulges outward toward
			// -y, and the bottom edge, drawn right to left, bulges toward +y.
			val dir = if (endPoint.x - startPoint.x > 0) 1 else -1
			if (isOutward) {
				captchaPath.cubicTo(
					startPoint.x,
					startPoint.y - offset * dir,
					midPoint.x - offset * dir,
					midPoint.y - dis * dir,
					midPoint.x,
					midPoint.y - dis * dir
				)
				captchaPath.cubicTo(
					midPoint.x + offset * dir,
					midPoint.y - dis * dir,
					endPoint.x,
					endPoint.y - offset * dir,
					endPoint.x,
					endPoint.y
				)
			} else {
				captchaPath.cubicTo(
					startPoint.x,
					startPoint.y + offset * dir,
					midPoint.x - offset * dir,
					midPoint.y + dis * dir,
					midPoint.x,
					midPoint.y + dis * dir
				)
				captchaPath.cubicTo(
					midPoint.x + offset * dir,
					midPoint.y + dis * dir,
					endPoint.x,
					endPoint.y + offset * dir,
					endPoint.x,
					endPoint.y
				)
			}
		}
	}

	// Picks a random target position, builds the puzzle outline and cuts the matching piece out of the image
	fun generateCaptcha() {
		val drawable = drawable ?: return
		if (!isAttachedToWindow) return
		if (width <= 0 || height <= 0) return
		// For a 400x300 view this gives pieceSize 82 and cornerSize 27.
		pieceSize = (min(width, height) * 0.275).toInt()
		val cornerSize = pieceSize / 3
		// The bound leaves room for the piece plus half a bump on each side, so an outward bump
		// stays inside the view.
		targetX = (cornerSize / 2 + random.nextInt(width - pieceSize - cornerSize)).toFloat()
		// For the 400x300 view, targetX falls in 13..303, so the right edge plus a 13.5px bump
		// reaches at most about 398.5.
		targetY = (cornerSize / 2 + random.nextInt(height - captchaHeight - cornerSize)).toFloat()

		// The outline is drawn clockwise from the top-left corner; each side is split into thirds
		// and the middle third gets a random bump, outward or inward.
		captchaPath.reset()
		captchaPath.moveTo(targetX, targetY)

		captchaPath.lineTo(targetX + cornerSize.toFloat(), targetY)
		addBezierEdge(
			PointF(targetX + cornerSize.toFloat(), targetY),
			PointF(targetX + 2 * cornerSize.toFloat(), targetY),
			captchaPath,
			random.nextBoolean()
		)
		captchaPath.lineTo(targetX + pieceSize.toFloat(), targetY)
		captchaPath.lineTo(
			targetX + pieceSize.toFloat(), targetY + cornerSize.toFloat()
		)
		addBezierEdge(
			PointF(targetX + pieceSize.toFloat(), targetY + cornerSize.toFloat()),
			PointF(targetX + pieceSize.toFloat(), targetY + 2 * cornerSize.toFloat()),
			captchaPath,
			random.nextBoolean()
		)
		captchaPath.lineTo(targetX + pieceSize.toFloat(), targetY + captchaHeight.toFloat())
		captchaPath.lineTo(
			targetX + pieceSize.toFloat() - cornerSize.toFloat(), targetY + captchaHeight.toFloat()
		)
		addBezierEdge(
			PointF(
				targetX + pieceSize.toFloat() - cornerSize.toFloat(),
				targetY + captchaHeight.toFloat()
			),
			PointF(
				targetX + pieceSize.toFloat() - 2 * cornerSize.toFloat(),
				targetY + captchaHeight.toFloat()
			),
			captchaPath,
			random.nextBoolean()
		)
		captchaPath.lineTo(targetX, targetY + captchaHeight.toFloat())
		captchaPath.lineTo(targetX, targetY + captchaHeight.toFloat() - cornerSize.toFloat())
		addBezierEdge(
			PointF(targetX, targetY + captchaHeight.toFloat() - cornerSize.toFloat()),
			PointF(targetX, targetY + captchaHeight.toFloat() - 2 * cornerSize.toFloat()),
			captchaPath,
			random.nextBoolean()
		)

		captchaPath.close()
		// The previous piece bitmap is freed before a new one is made; if the drawable is not a
		// BitmapDrawable, captchaBitmap stays null and only the white hole is drawn.
		captchaBitmap?.recycle()
		captchaBitmap = null
		try {
			if (drawable is BitmapDrawable && drawable.bitmap != null) {
				val suceessBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
				val sourceBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
				val sourceCanvas = Canvas(sourceBitmap)
				sourceCanvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
				// The drawable is rendered through imageMatrix so the piece's pixels match what
				// the view shows on screen.
				sourceCanvas.concat(imageMatrix)
				drawable.draw(sourceCanvas)

				val canvas = Canvas(suceessBitmap)
				canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
				// The path is drawn opaque first, so SRC_IN keeps source pixels only inside it and
				// leaves the rest of the bitmap transparent. The xfermode is then cleared so the
				// next mask draw is not clipped.
				canvas.drawPath(captchaPath, maskPaint)
				maskPaint.xfermode = porterDuffXfermode
				canvas.drawBitmap(sourceBitmap, 0f, 0f, maskPaint)
				maskPaint.xfermode = null
				sourceBitmap.recycle()
				captchaBitmap = suceessBitmap
				showBitmap = true
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}

		// The setter invalidates, so the new puzzle appears with the piece at the left edge.
		captchaOffset = ZERO
		isSweeping = false
		drawCaptcha = true
	}

	override fun onAnimationEnd(animation: Animator) {
		// On a hit, the whole puzzle is hidden and true is reported with the drag duration.
		if (animation == successAnimator) {
			isSweeping = false
			drawCaptcha = false
			captchaCallback?.onStateChanged(true, touchStartTime)
		} else if (animation == shakeAnimator) {
			showBitmap = true
			captchaOffset = 0
			captchaCallback?.onStateChanged(false, touchStartTime)
		}
	}

	override fun onAnimationStart(animation: Animator) {
		if (animation == successAnimator) {
			isSweeping = true
		}
	}

	override fun onAnimationCancel(animation: Animator) {
	}

	override fun onAnimationRepeat(animation: Animator) {
	}

	override fun onAnimationUpdate(animation: ValueAnimator) {
		if (animation == successAnimator) {
			shineOffset = width * (animation.animatedValue as Float - 1)
			invalidate()
		} else if (animation == shakeAnimator) {
			showBitmap = (animation.animatedValue as Float) <  0.5f
			invalidate()
		}
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		if (drawCaptcha) {
			paint.color = Color.WHITE
			canvas.drawPath(captchaPath, paint)
			if (showBitmap) {
				captchaBitmap?.run {
					// The bitmap is the size of the view with the piece at targetX, so an x offset
					// of captchaOffset - targetX places the piece's left edge at captchaOffset on
					// the same row.
					canvas.drawBitmap(this, captchaOffset - targetX, ZERO.toFloat(), null)
				}
			}
			if (isSweeping) {
				// These early returns skip only the sweep, and the translate runs after everything
				// else has been drawn.
				val sweepPath = shinePath ?: return
				val sweepPaint = shinePaint ?: return
				canvas.translate(shineOffset, ZERO.toFloat())
				canvas.drawPath(sweepPath, sweepPaint)
			}
		}
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		// The call is posted because generateCaptcha needs the new size, the attachment and
		// imageMatrix to be in place; before that it returns early.
		post { generateCaptcha() }
	}

	override fun setImageDrawable(drawable: Drawable?) {
		super.setImageDrawable(drawable)
		// Runs at once; if the view is not yet attached or sized, it returns early and the posted
		// call from onSizeChanged builds the puzzle.
		generateCaptcha()
	}

	companion object {
		const val ZERO = 0
	}

	interface CaptchaCallback {
		/**
		 * state is null on release, true after a hit and false after a miss; time is the drag
		 * duration in milliseconds, and 0 when state is null.
		 */
		fun onStateChanged(state: Boolean?, time : Long)
	}
}
