package app.measurement.service;

/**
 * Stands in for Crashlytics' analytics event logger for its own origin, under the shrunk name it
 * has in this package (Crashlytics is not served): it holds the connector and logs nothing.
 */
public class l1_2 {
    public final hh.a_2 connector;

    public l1_2(hh.a_2 connector) {
        this.connector = connector;
    }
}
