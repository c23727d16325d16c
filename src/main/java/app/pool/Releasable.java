package app.pool;

/**
 * Tracks whether a pooled object has already been released.
 */
public abstract class Releasable {
  /**
   * Private constructor limits subclasses to those nested here.
   */
  private Releasable() {}

  /** Throws if the object has already been released. */
  abstract public void release();

  public static class GuardedReleasable extends Releasable {
    public volatile boolean released;

    @Override
    public void release(){
      // Only checks the flag; it does not set it, so repeated calls all pass until the pool marks
      // the object released.
      if(released) throw new IllegalStateException("Already released");
    }
  }
}
