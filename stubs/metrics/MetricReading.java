package metrics;

/** Stands in for one of Firebase Performance's gauge readings (firebase-perf is not served). */
public class MetricReading {
}
