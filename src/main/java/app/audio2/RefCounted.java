/*
 * A synchronized reference counter. release decrements refCount but never below zero, and
 * subclasses act once it reaches zero.
 */
package app.audio2;

/**
 * 引用计数基类
 */
public abstract class RefCounted {
  public final String className = getClass().getName();
  public int flags = 0;
  public int refCount = 0;

  public synchronized void release() {
    if (refCount > 0) refCount--;
  }
}
