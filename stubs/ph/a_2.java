package ph;

/** Stands in for Crashlytics' breadcrumb handler under its shrunk name (Crashlytics is not served). */
public interface a_2 {
}
