/*
 * A layout listener on ViewObserverWrapper: each pass it asks delegate() whether to forward the
 * call or unregister itself.
 */
package app.ads;

import android.view.View;
import android.view.ViewTreeObserver;

/** Hands layout passes to the delegate while it lives; removes itself once it is gone. */
public final class GlobalLayoutListenerWrapper extends ViewObserverWrapper<ViewTreeObserver.OnGlobalLayoutListener>
        implements ViewTreeObserver.OnGlobalLayoutListener {
    public GlobalLayoutListenerWrapper(View view, ViewTreeObserver.OnGlobalLayoutListener delegate) {
        super(view, delegate);
    }

    @Override
    public void onGlobalLayout() {
        ViewTreeObserver.OnGlobalLayoutListener listener = delegate();
        if (listener != null) {
            listener.onGlobalLayout();
            // Returning keeps the listener registered while a delegate answers; only a null
            // delegate reaches the removal below.
            return;
        }
        // With no observer there is nothing to unregister from, so the pass ends quietly.
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.removeOnGlobalLayoutListener(this);
        }
    }
}
