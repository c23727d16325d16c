/*
 * Pending result that already holds its value. Method b returns the result given to the
 * constructor, whatever Status it is passed, even a failure status.
 */
package app.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ImmediateResult<R extends Result> extends BasePendingResult<R> {
    public final R result;

    public ImmediateResult(GoogleApiClientBase googleApiClientBase, R r) {
        super(googleApiClientBase);
        this.result = r;
    }

    @Override // com.google.android.gms.common.api.internal.BasePendingResult
    public final R b(Status status) {
        return this.result;
    }
}
