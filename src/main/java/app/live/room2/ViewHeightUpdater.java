/*
 * Takes a number and applies it as the top padding of a held view, does nothing when that view is
 * null, and returns Unit either way.
 */
package app.live.room2;

import android.view.View;

import app.audio3.ExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ViewHeightUpdater extends Lambda implements Function1 {
  public final View view;

  public ViewHeightUpdater(View view) {
    super(1);
    this.view = view;
  }

  @Override
  public Object invoke(Object h) {
    int n = ((Number) h).intValue();
    View view = this.view;
    if (view != null) {
      ExtensionsKt.setPaddingTop(view, n);
    }
    return Unit.INSTANCE;
  }
}
