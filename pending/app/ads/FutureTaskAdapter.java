/*
 * Runs a non-null Callable and passes its outcome to a ListenableFutureState. compute calls the
 * callable, and complete sends a null error to setResult and any other error to setFailure. isDone
 * asks the future, and describe uses the callable's text.
 */
package app.ads;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class FutureTaskAdapter extends AbstractFutureBase
{
   public final ListenableFutureState future;
   public final Callable callable;

   public FutureTaskAdapter(ListenableFutureState future, Callable callable)
   {
      this.future = future;
      Objects.requireNonNull(callable);
      this.callable = callable;
   }

   @Override
   public final Object compute() throws Exception
   {
      return this.callable.call();
   }

   @Override
   public final String describe()
   {
      return this.callable.toString();
   }

   @Override
   public final boolean isDone()
   {
      return this.future.isDone();
   }

   @Override
   public final void complete(Object result, Throwable error)
   {
      // A null error counts as success, so a null result is still stored as a result.
      if(error == null)
      {
         this.future.setResult(result);
      }
      else
      {
         this.future.setFailure(error);
      }
   }
}
