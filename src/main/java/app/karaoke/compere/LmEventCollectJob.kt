/*
 * Reacts to link-mic room messages by switching on the message type to show toasts or a dialog, or
 * to change the fragment's mode. collectLmEvents hands the whole flow to one LmEventHandler, which
 * holds the scope, fragment and SeatRoster for as long as collection runs. Message types other
 * than the four Lm cases fall through and are ignored.
 */
package app.karaoke.compere

import app.audio3.Toaster
import app.ui.DialogHelper
import app.live.room.RoomEventType
import app.live.room.LiveMessage
import app.live.room.RoomUser2
import app.live.room3.LiveRoomFacade
import app.live.room3.SeatRoster
import com.lorvevo.app.kge.R
import com.welrafen.kaudio.KAudio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 麦位消息
 * RoomEventType.Lm*
 * **/
internal suspend fun KaraokeLinkMicFragment.collectLmEvents(
    scope: CoroutineScope,
    flow: Flow<LiveMessage>,
    stateHolder: SeatRoster
) {
    flow.collect(LmEventHandler(scope, this, stateHolder))
}

private class LmEventHandler(
    private val scope: CoroutineScope,
    private val fragment: KaraokeLinkMicFragment,
    private val stateHolder: SeatRoster
) : FlowCollector<LiveMessage> {
    override suspend fun emit(value: LiveMessage) {
        when (value.message) {
            RoomEventType.LmRequest -> {
                Toaster.showSuccess(fragment.requireContext(), R.string.app_k_room_lm_08)
            }

            RoomEventType.LmAccept -> {
                // b is true only when the payload is a RoomUser2, and it serves both as the
                // argument to applyLinkMicMode and as the gate for the headset prompt.
                val b = value.data is RoomUser2
                val n: () -> Unit = { fragment.applyLinkMicMode(b) }
                // The prompt appears only when all three conditions hold, and then the mode change
                // runs from the dialog callback; otherwise it runs at once.
                if (b
                    && !LiveRoomFacade.INSTANCE.isFeatureEnabled(intArrayOf(1))
                    && !KAudio.isHeadSetOn()
                ) {
                    DialogHelper.INSTANCE.showMessageRes(
                        fragment.requireContext(),
                        R.string.app_k_room_lm_26,
                        R.string.dia_warm_prompt,
                        null
                    ) { n.invoke() }
                } else {
                    n.invoke()
                }
            }

            RoomEventType.LmQuit -> {
                Toaster.showToast(
                    fragment.requireContext(),
                    when (value.data) {
                        0 -> R.string.app_k_room_lm_09
                        1 -> R.string.app_k_room_lm_10
                        else -> R.string.app_k_room_lm_25
                    }
                )
            }

            // The mode is taken from the roster's current request type rather than from the
            // message payload.
            RoomEventType.LmSwitchMode -> {
                val c = stateHolder.getRequestType()
                fragment.initPopupRes(c)
            }

            else -> {}
        }
    }

}
