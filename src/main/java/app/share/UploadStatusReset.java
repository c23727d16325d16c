/*
 * Action that sets the shared upload status to -1, a value distinct from the 0 written on error;
 * UploadRecordTask still resets the record status for it.
 */
package app.share;

import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class UploadStatusReset implements Action {
    public final Ref.IntRef uploadStatus;

    @Override
    public final void run() {
        Ref.IntRef uploadStatus = this.uploadStatus;
        Intrinsics.checkNotNullParameter(uploadStatus, "$uploadStatus");
        uploadStatus.element = -1;
    }

    public UploadStatusReset(Ref.IntRef uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
}
