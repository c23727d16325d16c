package gauges;

import com.google.firebase.perf.util.Timer;

import java.util.concurrent.ConcurrentLinkedQueue;

import metrics.MetricReading;

/**
 * Stands in for Firebase Performance's gauge collector (firebase-perf is not served): the readings
 * it keeps; with no gauges here a collection gives no reading.
 */
public class GaugeCollector {
    public static final Object logger = null;
    public final ConcurrentLinkedQueue<MetricReading> readings = new ConcurrentLinkedQueue<>();

    public MetricReading collectReading(Timer timer) {
        return null;
    }
}
