/*
 * Lazy initializer for RoomSettingItemView.user that inflates the user ViewStub and returns the
 * inflated view as a ConstraintLayout.
 */
package com.daldatia.page.live.room.widget

import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvevo.app.kge.R

class UserViewInflater(private val owner: RoomSettingItemView) : () -> ConstraintLayout {
    override fun invoke() =
        owner.findViewById<ViewStub>(R.id.room_setting_item_user)!!.inflate() as ConstraintLayout
}
