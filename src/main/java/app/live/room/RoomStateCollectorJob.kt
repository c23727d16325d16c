/*
 * Collects the room's Lm event flow and updates RoomActivity for each event. LmStart switches
 * karaoke mode on and, until flag 256 is set, shows two hint indicators in sequence. LmStop
 * switches karaoke mode off. LmOpenMic either shows a hint and a toast or sets the karaoke
 * control's drawable level. collectRoomState suspends until the flow completes or the calling
 * coroutine is cancelled, and all other event types are ignored.
 */
package app.live.room

import androidx.constraintlayout.widget.ConstraintLayout
import app.audio3.NotchHelper
import app.audio3.Toaster
import app.audio3.Utils
import app.ui.IndicatorView
import com.daldatia.page.live.room.RoomActivity
import com.lorvevo.app.kge.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

object RoomStateCollectorJob {

    suspend fun collectRoomState(
        scope: CoroutineScope,
        lmFlow: Flow<Pair<RoomEventType, Any?>>,
        activity: RoomActivity
    ) {
        val collector = RoomLmCollector(scope, activity)
        lmFlow.collect(collector)
    }

    private class RoomLmCollector(
        private val scope: CoroutineScope,
        private val activity: RoomActivity
    ) : FlowCollector<Pair<RoomEventType, Any?>> {

        override suspend fun emit(value: Pair<RoomEventType, Any?>) {
            val (event, data) = value
            when (event) {
                RoomEventType.LmStart -> {
                    activity.setKaraokeMode()
                    // Flag 256 is set only after the second hint attaches, so if either attach
                    // returns false, both hints are tried again on the next LmStart.
                    if (!IndicatorView.isIndicatorFlagSet(256)) {
                        val parent1 = activity.rootView
                        var targetId = R.id.room_cl1
                        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for width and height; the
                        // first hint sits at the top end of room_cl1, below the safe top inset
                        // plus 36 dp and 8 dp in from the end.
                        var params = ConstraintLayout.LayoutParams(-2, -2).apply {
                            endToEnd = targetId
                            topToTop = targetId
                            topMargin = NotchHelper.getSafeTopInset(activity) +
                                    Utils.dpToPx(activity, 36f)
                            marginEnd = Utils.dpToPx(activity, 8f)
                        }

                        if (IndicatorView.attachIndicatorWithRatio(
                                parent1, R.string.app_k_room_lm_19, 1, 0,
                                0, params, null, 0.89f
                            )
                        ) {
                            // The second hint is attached only when the first attach returned
                            // true, and it is anchored above room_cl3 at its start edge.
                            targetId = R.id.room_cl3
                            val parent2 = activity.rootView
                            params = ConstraintLayout.LayoutParams(-2, -2).apply {
                                startToStart = targetId
                                bottomToTop = targetId
                                marginStart = Utils.dpToPx(activity, 10f)
                            }
                            if (IndicatorView.attachIndicatorWithRatio(
                                    parent2, R.string.app_k_room_lm_22, 3, 0,
                                    0, params, null, 0.1f
                                )
                            ) {
                                IndicatorView.setIndicator(256)
                            }
                        }
                    }
                }
                RoomEventType.LmStop -> {
                    activity.setKaraokeMode(false)
                }
                RoomEventType.LmOpenMic -> {
                    // A null payload shows a hint above room_cl3 together with a toast; the attach
                    // result is not checked and no indicator flag is set on this path.
                    if (data == null) {
                        val parentLayout = activity.rootView
                        val targetId = R.id.room_cl3
                        val layoutParams = ConstraintLayout.LayoutParams(-2, -2).apply {
                            startToStart = targetId
                            bottomToTop = targetId
                            marginStart = Utils.dpToPx(activity, 10f)
                        }
                        IndicatorView.attachIndicatorWithRatio(
                            parentLayout, R.string.app_k_room_lm_18, 3, 0,
                            0, layoutParams, null, 0.135f
                        )
                        Toaster.showToast(activity, R.string.app_k_room_lm_17)
                    } else {
                        // A payload equal to true gives drawable level 1, while false or any other
                        // non-null value gives level 2.
                        val level = if (data == true) 1 else 2
                        activity.karaokeFunc.drawable.level = level
                    }
                }
                else -> {}
            }
        }
    }
}
