/*
 * Future that forwards every operation to a wrapped ListenableFuture, so its completion,
 * cancellation, results and listeners all come from the delegate. This lets a ListenableFuture be
 * used where a ChainableFuture is expected. Only cancel can be overridden; the other methods are
 * final.
 */
package app.ads;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ForwardingFuture<V> extends ChainableFuture<V> {


    public final ListenableFuture<V> delegate;
    @Override
    public final boolean isCancelled()
    {
        return delegate.isCancelled();
    }
    @Override
    public final boolean isDone()
    {
        return delegate.isDone();
    }
    @Override
    public boolean cancel(boolean bool)
    {
        // Cancelling goes through to the delegate, so cancelling this wrapper cancels the delegate
        // too.
        return delegate.cancel(bool);
    }
    @Override
    public final void addListener(Runnable runn,Executor executor)
    {
        delegate.addListener(runn,executor);
    }
    @Override
    public final V get() throws InterruptedException,ExecutionException
    {
        // Unchecked cast: the value is whatever the delegate produced.
        return (V)delegate.get();
    }
    @Override
    public final V get(long l,TimeUnit timeU)throws InterruptedException,ExecutionException,TimeoutException
    {
        return (V)delegate.get(l,timeU);
    }
    @Override
    public final String toString()
    {
        return delegate.toString();
    }
    public ForwardingFuture(ListenableFuture<V> delegate)
    {
        super();
        // A null delegate is rejected at construction, so the forwarding methods never dereference
        // null.
        Objects.requireNonNull(delegate);
        this.delegate = delegate;
    }
}
