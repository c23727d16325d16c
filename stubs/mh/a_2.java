package mh;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Crashlytics' deferred analytics proxy under its shrunk name (not served): b is the
 * event logger, c the breadcrumb source (the disabled one until analytics is available) and d the
 * breadcrumb handlers kept until then.
 */
public class a_2 {
    public volatile oh.c_2 b;
    public volatile ph.b_2 c = new ph.c_2();
    public final List<ph.a_2> d = new ArrayList<>();
}
