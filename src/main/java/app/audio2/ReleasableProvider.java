/*
 * Stateless object that acts as a time source with fixed start and end values, a releaser for
 * PopupHolder objects, and a provider of the current flag value; three shared instances exist.
 */
package app.audio2;

import app.ads.PopupHolder;
import app.ads.Releasable;
import app.measurement.service.Provider;

import flags.FlagSupplier;

public final class ReleasableProvider implements TimeSource, Releasable, Provider {

    public static final ReleasableProvider INSTANCE = new ReleasableProvider();
    public static final Releasable INSTANCE_ALT = new ReleasableProvider();
    public static final ReleasableProvider INSTANCE_DEFAULT = new ReleasableProvider();

    @Override
    public final long getStartTime() {
        return 210L;
    }

    @Override
    public final long getEndTime() {
        return 55L;
    }

    /**
     * Any object other than a PopupHolder fails with a ClassCastException.
     */
    @Override
    public final void release(Object o) {
        ((PopupHolder) o).destroy();
    }

    @Override
    public final Object getCode() {
        return FlagSupplier.instance.get().value();
    }
}
