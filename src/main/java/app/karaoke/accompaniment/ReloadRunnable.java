package app.karaoke.accompaniment;

/**
 * Saves the accompaniment state and discards the completion callback.
 */
public final class ReloadRunnable implements uo.a_2 {
    public static final ReloadRunnable instance = new ReloadRunnable();

    @Override
    public final void run() {
        BackgroundAccompanimentManager.INSTANCE.save(NoOpAction.instance);
    }
}
