package app.audio3;

/**
 * Stateless action shared through INSTANCE; each run reloads the vehicle cache in
 * HeroCommonManager.
 */
public final class FlushTask implements uo.a_2 {
    public static final FlushTask INSTANCE = new FlushTask();

    @Override
    public final void run() {
        HeroCommonManager.INSTANCE.loadVehicleCache();
    }

}
