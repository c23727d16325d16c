package ct;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;

/**
 * kotlinx.coroutines.flow.SharedFlowKt under the shortened name the code calls:
 * b(replay, extraBufferCapacity, onBufferOverflow, mask) is MutableSharedFlow with Kotlin's
 * default-argument mask (bit 1 replay, bit 2 extraBufferCapacity, bit 4 onBufferOverflow).
 */
public final class SharedFlowKt {
    private SharedFlowKt() {
    }

    public static <T> MutableSharedFlow<T> b(int replay, int extraBufferCapacity, BufferOverflow onBufferOverflow, int mask) {
        if ((mask & 1) != 0) {
            replay = 0;
        }
        if ((mask & 2) != 0) {
            extraBufferCapacity = 0;
        }
        if ((mask & 4) != 0) {
            onBufferOverflow = BufferOverflow.SUSPEND;
        }
        return kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow);
    }
}
