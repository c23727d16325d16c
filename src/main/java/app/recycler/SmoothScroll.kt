package app.recycler

import androidx.recyclerview.widget.RecyclerView
import app.widget.RecyclerScroller

/**
 * Smooth-scrolls to [position] at a set speed ([millisPerInch], the time one inch of scrolling
 * takes), with [snapPreference] (LinearSmoothScroller.SNAP_TO_START, ANY or END): the chat list's
 * name for RecyclerScroller.scrollToPosition.
 */
fun RecyclerView.smoothScrollWithSpeed(position: Int, snapPreference: Int, millisPerInch: Float) =
    RecyclerScroller.scrollToPosition(this, position, snapPreference, millisPerInch)
