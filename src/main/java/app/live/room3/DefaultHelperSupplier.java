/*
 * Zero-argument supplier, shared through INSTANCE, that returns an AudioFocusManager when invoked.
 */
package app.live.room3;

import app.audio3.AudioFocusManager;

import kotlin.jvm.functions.Function0;
import cq.Lambda;

public final class DefaultHelperSupplier extends Lambda implements Function0<AudioFocusManager> {
    public static final DefaultHelperSupplier INSTANCE = new DefaultHelperSupplier();

    public DefaultHelperSupplier() {
        super(0);
    }

    @Override
    public final AudioFocusManager invoke() {
        // No caching here: each call allocates a new manager, so a caller that needs one shared
        // manager must keep the result.
        return new AudioFocusManager();
    }
}
