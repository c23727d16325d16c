/*
 * Static helpers that wrap a view and a global layout or scroll listener in a wrapper object and
 * register that wrapper on the view tree observer it returns.
 */
package app.ads;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewListenerUtil {
  public final static void attachGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener delegate) {
    GlobalLayoutListenerWrapper l = new GlobalLayoutListenerWrapper(view, delegate);
    ViewTreeObserver obs = l.getViewTreeObserver();
    // When the wrapper yields no observer, the helper registers nothing.
    if (obs != null) {
      obs.addOnGlobalLayoutListener(l);
    }
  }

  public final static void attachScrollChangedListener(View view, ViewTreeObserver.OnScrollChangedListener delegate) {
    ScrollChangedListenerWrapper l = new ScrollChangedListenerWrapper(view, delegate);
    ViewTreeObserver obs = l.getViewTreeObserver();
    if (obs != null) {
      obs.addOnScrollChangedListener(l);
    }
  }
}
