/*
 * Guards a list with a read-write lock: callers hand a block to readLocked or writeLocked, which
 * runs it on the wrapped list while the matching lock is held and returns the block's result.
 * clearAll, getSize and getFirst are built on these with shared block instances. Several readers
 * may hold the read lock at once; the write lock is exclusive.
 */
package app.live.room3;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

public class LockedList<E> {
   public final List<E> items;
   public final Lazy lock$delegate;

   public LockedList(List data, int mask) {
      // Bit 1 of mask discards the passed list and starts from an empty LinkedList, letting
      // callers omit data.
      if ((mask & 1) != 0) {
         data = (List)(new LinkedList());
      }

      Intrinsics.checkNotNullParameter(data, "data");
      this.items = (List)data;
      this.lock$delegate = LazyKt.lazy(ReadWriteLockFactory.INSTANCE);
   }

   public final ReadWriteLock getLock() {
      return (ReadWriteLock)this.lock$delegate.getValue();
   }

   public final <R> R readLocked(Function1<? super List<? extends E>, ? extends R> block) {
      Intrinsics.checkNotNullParameter(block, "block");
      this.getLock().readLock().lock();

      Object result;
      try {
         result = block.invoke(this.items);
      } finally {
         this.getLock().readLock().unlock();
      }

      return (R)result;
   }

   public final <R> R writeLocked(Function1<? super List<E>, ? extends R> block) {
      Intrinsics.checkNotNullParameter(block, "block");
      this.getLock().writeLock().lock();

      Object result;
      try {
         result = block.invoke(this.items);
      } finally {
         this.getLock().writeLock().unlock();
      }

      return (R)result;
   }

   public void clearAll() {
      this.writeLocked((Function1)ClearAction.INSTANCE);
   }

   public final int getSize() {
      return ((Number)this.readLocked((Function1)SizeReader.INSTANCE)).intValue();
   }

   public final E getFirst() {
      return (E)this.readLocked((Function1)FirstItemReader.INSTANCE);
   }
}
