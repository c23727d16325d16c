package com.daldatia.page.live.room

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import coroutine.launchInLifecycleOwnerScope
import app.live.userinfo.UserInfo
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.LinkedList

// Callback that starts the given intent from a fragment.
fun fragmentIntentStarter(fragment: Fragment): (Intent) -> Unit = { fragment.startActivity(it) }

// Callback that starts the given intent from an activity.
fun activityIntentStarter(activity: Activity): (Intent) -> Unit = { activity.startActivity(it) }

// Initializers of the lazily created collections of the room page.
val createArrayDeque: () -> ArrayDeque<Any?> = { ArrayDeque() }
val createLinkedList: () -> LinkedList<Any?> = { LinkedList() }
val createSecondArrayDeque: () -> ArrayDeque<Any?> = { ArrayDeque() }
val createArrayList: () -> ArrayList<Any?> = { ArrayList() }

// Parses a "|"-separated span command and shows the user it refers to.
fun RoomActivity.handleSpanCommandCoroutine(spanCommand: String) {
    val codes = spanCommand.split("|")
    // At least three fields are needed: index 1 holds the room user id and index 2 the value used
    // as the avatar; shorter commands are ignored.
    if (2 < codes.size) {
        val userCode = codes[2]
        val roomUserId = codes[1]
        val online = UserInfo(avatar = userCode)
        online.setRoomUserId(roomUserId)
        // Showing the info is deferred to the lifecycle scope so it runs only while the activity's
        // lifecycle is active.
        launchInLifecycleOwnerScope { showOnlineInfo(online) }
    }
}

fun RoomActivity.updateTabTitle(tabTitle: (Int, Int) -> String, index: Int) {
    val layout = tabLayout
    val title = tabTitle(1, index)
    // The title always goes to the third tab, built from the fixed first argument 1 and the given
    // index.
    layout.getTabAt(2)?.setText(title)
}

class DrawableClickListener(private val textView: TextView, private val activity: RoomActivity) :
    View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v is TextView) {
            val motionEvent = event!!
            val endX = motionEvent.x
            // The touch counts as on the end drawable when x falls within the right compound
            // padding, for example x >= 300 - 48 = 252 on a 300 px wide view.
            val endPaddingX = v.width - v.totalPaddingRight
            if (endX >= endPaddingX) {
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    activity.showUserMessageDialog(fromDrawable = true)
                }
                // Every event in the drawable area is consumed, so the view gets no normal click
                // there; the dialog opens only on ACTION_UP.
                return true
            }
        }

        return false
    }
}
