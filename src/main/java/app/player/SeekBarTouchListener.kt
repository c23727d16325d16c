package app.player

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * The player page's progress bar touch (CommonPlayerFragment): while a finger is on the bar, its
 * parents (the pages it sits in) may not take the drag over, so the drag seeks instead of turning
 * the page. The touch itself is left to the bar.
 */
object SeekBarTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> v.parent?.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.parent?.requestDisallowInterceptTouchEvent(false)
        }
        return false
    }
}
