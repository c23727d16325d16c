/*
 * Keeps the application-level Context derived from any given Context and throws
 * NullPointerException if there is none, so appContext is never null.
 */
package app.measurement.service;

import android.content.Context;

import java.util.Objects;

public final class AppContextHolder {
    public final Context appContext;

    public AppContextHolder(Context context) {
        Context applicationContext = context.getApplicationContext();
        Objects.requireNonNull(applicationContext, "null reference");
        this.appContext = applicationContext;
    }
}
