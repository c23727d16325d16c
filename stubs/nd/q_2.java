package nd;

/**
 * Stands in for Google Data Transport's SQLite event store (the transport runtime is not served),
 * under the shrunk name the app's merged mappers use: b_2 is its cursor function, c records how
 * many events of a log source were dropped and why. No events are stored here, so nothing is
 * recorded.
 */
public class q_2 {

    public interface b_2 {
        Object apply(Object value);
    }

    public void c(long count, jd.c_2.a_2 reason, String logSource) {
    }
}
