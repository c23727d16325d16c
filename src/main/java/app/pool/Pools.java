package app.pool;

import android.util.Log;


public final class Pools {

  private static final String TAG = "FactoryPools";

  public static final Resetter<Object> NOOP_RESETTER =
      new Resetter<Object>() {
        @Override
        public void reset(Object object) {
          // Do nothing.
        }
      };

  /**
   * A factory interface for creating
   * objects.
   *
   * @param <T> The type of object that will be produced.
   */
  public interface Factory<T> {
    /**
     * Create a new instance of
     * the object type.
     */
    T create();
  }

  /**
   * Clears the state of objects before they are
   * returned to the pool.
   *
   * @param <T> The type of object to reset.
   */
  public interface Resetter<T> {
    /** Reset the given object so it can be reused. */
    void reset(T object);
  }


  /**
   * A Pool implementation that uses a {@link
   * Factory} to create new instances when
   * the pool is empty and a {@link Resetter} to
   * clear state before objects are returned to
   * the pool.
   *
   * @param <T> The type of object that will
   *  be pooled.
   */
  public static final class FactoryPool<T> implements androidx.core.util.Pools.Pool<T> {

    public final androidx.core.util.Pools.Pool<T> delegate;

    public final Factory<T> factory;

    public final Resetter<T> resetter;

    public FactoryPool(androidx.core.util.Pools.Pool<T> delegate, Factory<T> factory,
        Resetter<T> resetter) {
      this.delegate = delegate;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      T result = delegate.acquire();
      if (result == null) {
        // An empty delegate yields null, so a fresh instance is built; the pool never returns null
        // unless the factory does.
        result = factory.create();
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          Log.v(TAG, "Created new " + result.getClass());
        }
      }

      // An object handed out is marked unreleased again, so a pooled object that was released once
      // can be released anew after reuse. The cast assumes every Poolable returns a
      // GuardedReleasable.
      if (result instanceof Poolable) {
        ((Releasable.GuardedReleasable) ((Poolable) result).getReleasable()).released = false;
      }

      return result;
    }

    @Override
    public boolean release(@SuppressWarnings("unchecked") T instance) {
      if (instance instanceof Poolable) {
        Poolable poolable = ((Poolable) instance);
        ((Releasable.GuardedReleasable) poolable.getReleasable()).released = true;
      }
      resetter.reset(instance);
      // The delegate decides whether the instance is kept; its result is passed straight back.
      return delegate.release(instance);
    }
  }


  /**
   * Returns a {@link androidx.core.util.Pools.Pool} using the
   * given {@link Factory} and a {@link Resetter}
   * that does nothing.
   *
   * @param <T> The type of object to store in
   *     the pool.
   */
  @SuppressWarnings("unchecked")
  public static <T extends Poolable> androidx.core.util.Pools.Pool<T> create(int max,
      Factory<T> factory) {
    // The no-op resetter is cast to any T, which holds because it never touches its argument.
    return new FactoryPool<>(new androidx.core.util.Pools.SynchronizedPool<T>(max),
        factory, (Resetter<T>) (Resetter<?>) NOOP_RESETTER);
  }

  public interface Poolable {
    Releasable getReleasable();
  }
}
