package jsengine;

import app.ads.AsyncFactory;

/**
 * Stands in for the ads SDK's task timer (not served): it would report how long a factory's task
 * took; nothing is reported here.
 */
public final class TimedCallback implements Runnable {
    public final AsyncFactory factory;
    public final long startTime;

    public TimedCallback(AsyncFactory factory, long startTime) {
        this.factory = factory;
        this.startTime = startTime;
    }

    @Override
    public void run() {
    }
}
