package app.ads;

/** What an IndexedRef points into. */
public interface IndexTarget {
}
