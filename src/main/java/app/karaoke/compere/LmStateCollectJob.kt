/*
 * Applies each new seat state to the fragment and, while the user holds an ordinary mic seat,
 * starts a sampled volume pipeline. The handler reads the old seatIndex before overwriting it, so
 * the toast decision compares the previous and new states. For a seat that is neither host nor
 * request, it counts raw seat-count emissions, samples once per second and averages them with
 * averVolume. It then collects the result through collectVolume in a job stored in loadingJob and
 * repeated while the fragment is STARTED.
 */
package app.karaoke.compere

import com.daldatia.page.live.room.karaoke.compere.KaraokeInterface
import com.lorvevo.app.kge.R
import app.live.room.RoomEventType
import app.live.room3.SeatRoster
import app.audio3.Toaster
import app.audio3.launchRepeatOnLifecycle
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import kotlin.jvm.internal.Ref

/**
 * 麦位状态变化
 *
 * **/
internal suspend fun KaraokeLinkMicFragment.collectLmState(
    scope: CoroutineScope,
    flow: Flow<SeatRoster.LmInfo?>,
    viewModel: KaraokeInterface.ViewModel
) {
    flow.collect(LmStateHandler(scope, this, viewModel))
}


private class LmStateHandler(
    private val scope: CoroutineScope,
    private val fragment: KaraokeLinkMicFragment,
    private val viewModel: KaraokeInterface.ViewModel
) : FlowCollector<SeatRoster.LmInfo?> {
    override suspend fun emit(value: SeatRoster.LmInfo?) {
        val l = value
        val micSeatCount = fragment.seatIndex
        // This is read before the assignment below overwrites it, and a previous index of 2 or 3
        // suppresses the toast.
        val wasGuested = 2 == micSeatCount || 3 == micSeatCount
        // A null state resets the index to 0.
        fragment.seatIndex = l?.mic ?: 0
        if (null == l) {
            fragment.releaseLoading()
        } else {

            // setEffect(10, …) runs only when the locked flag disagrees with hasMic, passing 1
            // when there is no mic and 0 otherwise.
            val newOrder = viewModel.isLocked() != l.hasMic()
            if (newOrder) {
                viewModel.setEffect(10, if (!l.hasMic()) 1 else 0)
            }

            if (!wasGuested
                && l.isHostOrRequest()
            ) {
                Toaster.showToast(
                    fragment.requireContext(),
                    R.string.app_k_room_lm_16,
                )
            }

            fragment.roomViewModel.onKaraokeEvent(
                RoomEventType.LmOpenMic,
                !l.isMicOn
            )
            if (l.hasMic() && !l.isHostOrRequest()) {
                // These holders are shared by onEach, averVolume and collectVolume, and averCount
                // tallies raw values between samples.
                val averCount = Ref.IntRef()
                val lastVolume = Ref.IntRef()
                val lastRsFlag = Ref.LongRef()
                fragment.releaseLoading()
                val r0 = fragment.getPresenter2().seatCountFlow()
                    .onEach {
                        averCount.element++
                    }
                    .sample(1000)
                    .averVolume(averCount, lastVolume)
                fragment.loadingJob = fragment.launchRepeatOnLifecycle(
                    state = Lifecycle.State.STARTED,
                ) {
                    fragment.collectVolume(this, r0, lastRsFlag)
                }
            } else {
                fragment.releaseLoading()
            }

        }
    }

}
