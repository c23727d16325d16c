package jsengine;

import java.util.concurrent.Executor;

/**
 * Stands in for the ads SDK's executors (not served): DIRECT runs a task on the calling thread.
 */
public final class Dispatch {
    public static final Executor DIRECT = Runnable::run;
}
