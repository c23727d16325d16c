package com.daldatia.page.live.room

/**
 * The room's gift dialog has closed: the room scrolls back down from where opening the dialog
 * moved it.
 */
class GiftCloseListener(private val activity: RoomActivity) : () -> Unit {
    override fun invoke() {
        activity.animateScroll(activity.rootView.scrollY, 0)
    }
}
