package jsengine;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stands in for the ads SDK's future (not served): a ListenableFuture.
 */
public interface AsyncTask<V> extends ListenableFuture<V> {
}
