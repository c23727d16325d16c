package app.karaoke.compere

import app.audio3.Logger2
import app.live.room.RoomEventType
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * 麦上音量检测
 * **/
internal suspend fun KaraokeLinkMicFragment.collectVolume(
    scope: CoroutineScope,
    flow: Flow<Int>,
    t0: Ref.LongRef
) {
    flow.collect(VolumeHandler(scope, this, t0))
}

private class VolumeHandler(
    private val scope: CoroutineScope,
    private val fragment: KaraokeLinkMicFragment,
    private val t0: Ref.LongRef
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        var aver = value
        if (Logger2.isLoggingEnabled()) {
            Logger2.logDebug(fragment.TAG, "startDetectVolume aver volume: $aver")
        }

        // Only averages above 10 count as speaking; lower values are ignored.
        if (aver > 10) {
            // 音量大于 10 时通知开麦，最多每 10 秒一次
            val n = System.nanoTime()
            // With t0 starting at 0, the first loud sample fires whenever nanoTime already exceeds
            // 10 seconds.
            val l = n - t0.element
            if (l > TimeUnit.SECONDS.toNanos(10L)) {
                // With no data the room shows the open-mic hint and toast.
                fragment.roomViewModel.onKaraokeEvent(RoomEventType.LmOpenMic, null)
                // The timestamp is taken after the event, so the 10 second window starts once the
                // notification is sent.
                t0.element = System.nanoTime()
            }
        }
    }

}
