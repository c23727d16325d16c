/*
 * ApiException subtype adding nothing, so its message follows the same Status formatting.
 */
package app.api;

import com.google.android.gms.common.api.Status;

public class ExceptionWithStatus extends ApiException {
    public ExceptionWithStatus(Status status) {
        super(status);
    }
}
