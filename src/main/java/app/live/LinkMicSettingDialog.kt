/*
 * Bottom sheet for choosing the room's link-mic mode: free, request or youtube. Tapping a radio
 * button first opens a confirmation dialog, and only a confirmed choice reaches onLmModeChanged as
 * a SeatRoster.MicRequestType. The tap itself does not set the checked button. The room settings
 * do: the button is set from getRequestType() at bind time, and again on each LmSwitchMode event
 * while the dialog is at least STARTED.
 */
package app.live

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.widget.RadioGroup
import androidx.lifecycle.Lifecycle
import app.audio3.launchAndCollectIn
import app.dialog2.BaseDialogFragment
import app.live.room.RoomEventType
import app.live.room3.LiveRoomFacade
import app.live.room3.LmManagerImpl
import app.live.room3.SeatRoster
import app.ui.DialogHelper
import com.daldatia.widget.ExpandRadioButton
import com.lorvevo.app.kge.R

class LinkMicSettingDialog : BaseDialogFragment(), ExpandRadioButton.OnPreToggleListener {

    /**
     * Receives the confirmed mode; reading it before it is assigned throws
     * UninitializedPropertyAccessException, so callers set it before the user can confirm.
     */
    lateinit var onLmModeChanged: (SeatRoster.MicRequestType) -> Unit

    /**
     * Runs before a button toggles; the title is built from the tapped button's text, and nothing
     * changes unless the positive button is pressed.
     */
    override fun onPreToggle(v: ExpandRadioButton) {
        DialogHelper.DialogBuilder(requireContext()).apply {
            forceTitle = true
            setMessage(R.string.app_k_room_lm_23)
            title = getString(R.string.app_k_room_lm_24, v.text)
            setPositiveText(R.string.affirm)
            setNegativeText(R.string.apply_pid_dialog_cancle)
            positiveCallback = {
                val lm = when (v.id) {
                    R.id.radio_btn_free -> SeatRoster.MicRequestType.FREE
                    R.id.radio_btn_apply -> SeatRoster.MicRequestType.REQUEST
                    R.id.radio_btn_youtube -> SeatRoster.MicRequestType.YOUTUBE
                    else -> null
                }
                if (lm != null) this@LinkMicSettingDialog.onLmModeChanged(lm)
            }
        }.build().show()
    }

    override fun getLayoutResId(): Int = R.layout.layout_seat_setting

    @SuppressLint("NotifyDataSetChanged")
    override fun bindViews(root: View) {
        (findViewById3<View>(R.id.close) as View?)?.setOnClickListener {
            // Dismissing with state loss allowed means a close tap after the state is saved does
            // not throw.
            dismissAllowingStateLoss()
        }

        val lmId = intArrayOf(
            R.id.radio_btn_free,
            R.id.radio_btn_apply,
            R.id.radio_btn_youtube,
        )

        // Buttons missing from the layout are skipped by the nullable cast chain.
        for (id in lmId) {
            (findViewById3<View>(id) as ExpandRadioButton?)?.also { radioButton ->
                radioButton.setOnPreToggleListener(this)
            }
        }

        (findViewById3<View>(R.id.group_link_mic_mode) as RadioGroup?)?.apply {
            setOnCheckedChangeListener(RadioCheckListener(this@LinkMicSettingDialog))
        }


        // With no room settings, the group keeps its layout default and no events are observed.
        LiveRoomFacade.INSTANCE.getRoomSettings()?.also { settings ->
            val updateCheckedMode = {
                @Suppress("SimplifiableCallChain")
                (viewHelper.findViewById(R.id.group_link_mic_mode) as RadioGroup?)?.apply {
                    val mode = (settings.getRequestType())
                    // The when is exhaustive over the enum and has no else, so a new
                    // MicRequestType value will not compile here until it has a button.
                    val modeResId = when (mode) {
                        SeatRoster.MicRequestType.FREE -> R.id.radio_btn_free
                        SeatRoster.MicRequestType.REQUEST -> R.id.radio_btn_apply
                        SeatRoster.MicRequestType.YOUTUBE -> R.id.radio_btn_youtube
                    }
                    check(modeResId)
                }
            }
            updateCheckedMode()

            // Re-sync the checked mode whenever the room switches its link-mic mode
            (settings as LmManagerImpl).eventFlow.launchAndCollectIn(
                this, Lifecycle.State.STARTED
            ) {
                if (it.message == RoomEventType.LmSwitchMode) {
                    updateCheckedMode()
                }
            }
        }
    }

    /**
     * The sheet is full width and anchored to the bottom of the screen.
     */
    override fun getResolvedWidth(): Float = 1.0f

    override fun getGravity(): Int = Gravity.BOTTOM
}
