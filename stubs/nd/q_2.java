package nd;

/**
 * Stands in for Google Data Transport's SQLite event store's cursor function, under the shrunk
 * name the app's merged mappers use: the served SQLiteEventStore.Function is package-private, so
 * the app cannot implement it by its real name.
 */
public class q_2 {

    public interface b_2 {
        Object apply(Object value);
    }
}
