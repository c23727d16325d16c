package fe;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Crashlytics' breadcrumb logger under its shrunk name (not served): a breadcrumb
 * source that keeps the handlers registered with it.
 */
public class t_2 implements ph.b_2 {
    public final List<ph.a_2> handlers = new ArrayList<>();

    @Override
    public void b(ph.a_2 handler) {
        handlers.add(handler);
    }
}
