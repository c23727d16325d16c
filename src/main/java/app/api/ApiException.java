/*
 * Checked exception that keeps a Status and takes its message from it.
 */
package app.api;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {
    @Deprecated
    public final Status status;

    public ApiException(Status status) {
        // Message is the code, a colon and the status message, or empty text. For example, code 7
        // with a null message gives "7: ".
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        this.status = status;
    }
}
