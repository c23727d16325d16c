/*
 * Provider whose get returns the same instance held by its SharedModule each time, not a new
 * object.
 */
package app.ads;

import javax.inject.Provider;

public final class GsonProvider implements Provider {
    public final SharedModule source;

    public GsonProvider(SharedModule source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        return source.instance;
    }
}
