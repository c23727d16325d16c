/*
 * Creates a fresh Android ConditionVariable on each call. RecordEngine uses it lazily to build the
 * signal its record thread opens when frames are ready.
 */
package app.audio2;

import android.os.ConditionVariable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConditionVariableSupplier extends Lambda implements Function0 {
  public static final ConditionVariableSupplier INSTANCE = new ConditionVariableSupplier();
  @Override
  public Object invoke() {
    return new ConditionVariable();
  }
  public ConditionVariableSupplier() { super(0); }
}
