/*
 * Draws its text with a trailing dot animation. While level is positive, a coroutine steps phase
 * through 0 to 3 every 500 ms and calls invalidate. onDraw then clips the right end of the text so
 * that 3 minus phase dot widths are hidden. Setting level back to zero or detaching the view
 * cancels the coroutine and restores plain drawing.
 */
package com.daldatia.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MClipTextView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet?
) : AppCompatTextView(context, attributeSet, 0) {

    private var job: Job? = null//null for don't show
    private var phase = 0

    private fun updatePhase() = GlobalScope.launch(Dispatchers.Main) {
        var count = 0
        // The loop runs 1000 steps, about 500 seconds, and ends on count 999, so phase stays at 3
        // with every dot visible.
        while (count < 1000) {
            phase = count % 4
            invalidate()
            delay(500)
            count++
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (level != 0) {
            val dotWidth = paint.measureText(".")
            val textWidth = paint.measureText(text.toString())
            canvas.save()
            // (width + textWidth) / 2 is the right end of horizontally centred text; phase 0 hides
            // three dot widths and phase 3 hides none.
            canvas.clipRect(
                0f, 0f,
                (width + textWidth) * 0.5f - dotWidth * (3 - phase).toFloat(),
                height.toFloat()
            )
            super.onDraw(canvas)
            canvas.restore()
        } else {
            super.onDraw(canvas)
        }
    }

    var level: Int = 0
        set(given) {
            // Values outside 0 to 100 become 0, which stops the animation; a positive level starts
            // the coroutine only if no job is held.
            val level = if (given in 0..100) given else 0
            field = level
            if (level > 0) {
                if (job == null) {
                    job = updatePhase()
                }
            } else {
                job?.cancel()
                job = null
            }
        }

    override fun onDetachedFromWindow() {
        job?.cancel()
        job = null
        super.onDetachedFromWindow()
    }
}
