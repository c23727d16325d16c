/*
 * Each create call submits a new ContextCallable, built from this factory and 0, to the executor
 * and returns the future the executor gives back.
 */
package app.ads;

import android.content.Context;

public final class ContextTaskFactory implements AsyncFactory<ContextResult> {
  public final ListeningExecutor executor;
  public final Context context;

  public ContextTaskFactory(ListeningExecutor executor, Context context) {
    this.executor = executor;
    this.context = context;
  }

  @Override
  public ListenableFuture<ContextResult> create() {
    return executor.submit(new ContextCallable(this, 0));
  }
}
