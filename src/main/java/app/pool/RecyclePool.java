package app.pool;

/**
 * Objects that go back to their pool when released.
 */
public final class RecyclePool {
    private RecyclePool() {
    }

    public interface Recyclable {
        void recycle();
    }
}
