/*
 * Holds the resume state for the dialog's awaitPendingJob suspend call, with label tracking its
 * progress and result receiving the resumed value.
 */
package gift2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.Continuation;

@DebugMetadata(c = "com.daldatia.page.live.gift.GiftDialog", f = "GiftDialog.kt", l = {414}, m = "stopExpiredInterval")
public final class StopExpiredIntervalContinuation extends ContinuationImpl {
    public final GiftDialog dialog;
    public int label;
    public Object result;
    public Object lastValue;

    /** @noinspection ALL*/
    public StopExpiredIntervalContinuation(GiftDialog dialog, Continuation<? super StopExpiredIntervalContinuation> continuation) {
        super((Continuation<Object>) continuation);
        this.dialog = dialog;
    }

    // Stores the resumed value, sets the high bit of label, and re-enters awaitPendingJob with
    // this same continuation.
    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.dialog.awaitPendingJob(this);
    }
}
