/*
 * RxJava Action that calls HeroCommonManager.INSTANCE.loadVehicleCache() when run; callers share
 * the stateless INSTANCE.
 */
package app.audio3;

import io.reactivex.functions.Action;

public final class FlushTask implements Action {
    public static final FlushTask INSTANCE = new FlushTask();

    @Override
    public final void run() {
        HeroCommonManager.INSTANCE.loadVehicleCache();
    }

}
