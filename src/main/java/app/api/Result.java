/*
 * Interface for any value able to report a Status through getStatus.
 */
package app.api;

import com.google.android.gms.common.api.Status;

public interface Result {
    Status getStatus();
}
