/*
 * Coroutine body that walks the dialog's current gift adapter list, keeps only entries whose
 * hasAnimData returns true, and asks the shared GiftManager to clear the download flag for each of
 * their ids. It never suspends: invokeSuspend runs straight through and returns Unit. invoke
 * builds a fresh instance bound to the same dialog and the given continuation and runs it at once,
 * so the scope argument is ignored.
 */
package gift2;


import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.FilteringSequence;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.daldatia.page.live.gift.GiftDialog$clearAnimGiftDownloadStatus$1", f = "GiftDialog.kt", l = {}, m = "invokeSuspend")
public final class ClearAnimGiftDownloadStatus extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GiftDialog dialog;

    public ClearAnimGiftDownloadStatus(GiftDialog dialog, Continuation<? super ClearAnimGiftDownloadStatus> continuation) {
        super(2, (Continuation) continuation);
        this.dialog = dialog;
    }

    @Override
    public final Continuation<Unit> create(Object o, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ClearAnimGiftDownloadStatus(this.dialog, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        CoroutineScope scope = (CoroutineScope) o;
        Continuation continuation = (Continuation) o1;
        ClearAnimGiftDownloadStatus created = new ClearAnimGiftDownloadStatus(this.dialog, continuation);
        Unit unit = Unit.INSTANCE;
        created.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value carries a failure, before any list work starts.
        kotlin.ResultKt.throwOnFailure(obj);
        List items = this.dialog.getGiftAdapterData();
        Intrinsics.checkNotNullExpressionValue(items, "giftAdapterData");
        // GiftItemIdMapper filters rather than maps, keeping items with animation data; the
        // sequence is lazy, so the test runs during iteration.
        FilteringSequence seq = (FilteringSequence) SequencesKt.filter(CollectionsKt.asSequence(items), GiftItemIdMapper.instance);
        java.util.Iterator iterator = seq.iterator();
        while (iterator.hasNext()) {
            GiftInfo info = (GiftInfo) iterator.next();
            int id = info.getId();
            // clearDownloadFlag acts only when flag bit 1 is set; an id with no record gets a new
            // record created and cached.
            GiftManager.instance.clearDownloadFlag(id);
        }
        return Unit.INSTANCE;
    }
}
