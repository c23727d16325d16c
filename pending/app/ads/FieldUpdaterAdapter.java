/*
 * Implements the AtomicOps compare-and-set operations for FutureState with plain field writes held
 * under the state object's monitor. Each cas method changes its field only when the field still
 * holds the expected reference, compared by identity, and then returns true. putThread and putNext
 * write waiter fields without locking.
 */
package app.ads;

public final class FieldUpdaterAdapter extends AtomicOps
{
    @Override
    public final boolean casWaiters(FutureState<?> state,WaiterNode expected,WaiterNode update)
    {
        // Locking on the state object makes the check and the write one step, and it serializes
        // the three cas methods for the same future.
        synchronized (state)
        {
            if(state.waiters != expected)
            {
                return false;
            }
            state.waiters = update;
        }
        return true;
    }
    @Override
    public final boolean casListeners(FutureState<?> state,ListenerNode expected,ListenerNode update)
    {
        synchronized (state)
        {
            if(state.listeners != expected)
            {
                return false;
            }
            state.listeners=update;
        }
        return true;
    }
    @Override
    public final boolean casValue(FutureState<?> state,Object obj,Object obj_)
    {
        synchronized (state)
        {
            if(state.value != obj)
            {
                return false;
            }
            state.value = obj_;
        }
        return true;
    }
    @Override
    public final void putThread(WaiterNode waiter,Thread thread)
    {
        // Plain unsynchronized write to the waiter node.
        waiter.thread = thread;
    }
    @Override
    public final void putNext(WaiterNode waiter,WaiterNode next)
    {
        waiter.next = next;
    }
}
