package app.monitor;

/**
 * The lock that the base activity's lifecycle steps (start, resume, pause, destroy) take, so that
 * they do not run inside another page's step.
 */
public final class ActivityMonitor {
    private ActivityMonitor() {
    }
}
