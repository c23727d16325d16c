package mh;

/**
 * Stands in for Crashlytics' analytics listener under its shrunk name (not served): a is the event
 * logger and b the breadcrumb source it hands events on to.
 */
public class b_2 {
    public volatile oh.c_2 a;
    public volatile ph.b_2 b;
}
