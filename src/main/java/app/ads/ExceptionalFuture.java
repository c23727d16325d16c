/*
 * Holds a non-null Throwable as the failure outcome of a future. FAILURE is one shared instance
 * whose cause carries a fixed message.
 */
package app.ads;

import java.util.Objects;

public final class ExceptionalFuture
{
   public static final ExceptionalFuture FAILURE = new ExceptionalFuture(new Throwable("Failure occurred while trying to finish a future.")
   {
      // No stack trace is captured for this shared failure instance
      @Override
      public final synchronized Throwable fillInStackTrace()
      {
         return this;
      }
   });
   public final Throwable cause;

   public ExceptionalFuture(Throwable cause)
   {
      // A null cause is rejected here with a NullPointerException.
      Objects.requireNonNull(cause);
      this.cause = cause;
   }
}
