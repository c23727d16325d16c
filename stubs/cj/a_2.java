package cj;

import com.google.firebase.perf.util.Timer;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stands in for Firebase Performance's gauge collector under its shrunk name (firebase-perf is not
 * served): a is the readings it keeps, b(timer) collects one; with no gauges here it gives none.
 */
public class a_2 {
    public final ConcurrentLinkedQueue<fj.e_2> a = new ConcurrentLinkedQueue<>();

    public fj.e_2 b(Timer timer) {
        return null;
    }
}
