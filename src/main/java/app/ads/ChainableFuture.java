package app.ads;

import com.google.common.util.concurrent.ListenableFuture;

/** A listenable future that futures of the ads SDK extend to chain work on. */
public abstract class ChainableFuture<V> implements ListenableFuture<V> {
}
