/*
 * Adapts a Kotlin one-argument callback that receives a Boolean into two no-argument actions,
 * running onTrue for true and onFalse for false, and always returns Unit.
 */
package com.daldatia.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BooleanCallback extends Lambda implements Function1 {
  public final Function0<Unit> onTrue;
  public final Function0<Unit> onFalse;

  public BooleanCallback(Function0<Unit> onTrue, Function0<Unit> onFalse) {
    super(1);
    this.onTrue = onTrue;
    this.onFalse = onFalse;
  }

  @Override
  public Object invoke(Object obj) {
    // Unboxing throws NullPointerException on a null argument before either action runs.
    if ((boolean)((Boolean)obj)) {
      onTrue.invoke();
    } else {
      onFalse.invoke();
    }
    return Unit.INSTANCE;
  }
}
