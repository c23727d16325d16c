package ph;

/** Stands in for Crashlytics' breadcrumb source under its shrunk name (not served): b registers a handler. */
public interface b_2 {
    void b(a_2 handler);
}
