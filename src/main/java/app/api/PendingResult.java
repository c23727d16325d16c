/*
 * Abstract result type bound to Result, declaring only a nested callback that receives a Status.
 */
package app.api;

import com.google.android.gms.common.api.Status;

public abstract class PendingResult<R extends Result> {

    public interface StatusCallback {
        void onStatus(Status status);
    }
}
