/*
 * Callable that calls deleteFavorites on the model's lazily built AttentionService, passing the
 * model's device id and recordId. It returns true only when the result equals the string "0". The
 * work runs on call, so it runs on whichever thread subscribes to the Observable that wraps it.
 */
package player;

import app.account.AttentionService;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;

public final class RecordExistsCall implements Callable {
    public final PlayerRecordModel model;
    public final String recordId;

    public RecordExistsCall(PlayerRecordModel model, String recordId) {
        this.model = model;
        this.recordId = recordId;
    }

    @Override
    public final Object call() {
        PlayerRecordModel model = this.model;
        String recordId = this.recordId;
        Intrinsics.checkNotNullParameter(model, "this$0");
        Intrinsics.checkNotNullParameter(recordId, "$recordId");
        return Intrinsics.areEqual("0", ((AttentionService) model.recordRepository.getValue()).deleteFavorites(model.getDeviceId(), recordId));
    }
}
