/*
 * Callback taking two strings, both annotated as non-null.
 */
package app.callback4;

import androidx.annotation.RecentlyNonNull;

public interface ResultCallback {
    void onResult(@RecentlyNonNull String str, @RecentlyNonNull String str2);
}
