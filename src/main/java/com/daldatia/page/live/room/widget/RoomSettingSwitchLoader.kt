/*
 * Supplies the room setting item's switch on demand, inflating its ViewStub when invoked and
 * casting the inflated view to the switch type.
 */
package com.daldatia.page.live.room.widget

import android.view.ViewStub
import com.lorvevo.app.kge.R

class RoomSettingSwitchLoader(private val view: RoomSettingItemView): () -> RoomSettingItemView.SwitchCompat {
    override fun invoke(): RoomSettingItemView.SwitchCompat {
        return view.findViewById<ViewStub>(R.id.room_setting_item_switch)!!.inflate() as RoomSettingItemView.SwitchCompat
    }
}
