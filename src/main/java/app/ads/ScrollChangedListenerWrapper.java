/*
 * Forwards each scroll change of the view's tree to a weakly held listener; the first scroll after
 * that listener is collected unregisters this wrapper instead.
 */
package app.ads;

import android.view.View;
import android.view.ViewTreeObserver;

/** Hands scroll changes to the delegate while it lives; removes itself once it is gone. */
public final class ScrollChangedListenerWrapper extends ViewObserverWrapper<ViewTreeObserver.OnScrollChangedListener>
        implements ViewTreeObserver.OnScrollChangedListener {
    public ScrollChangedListenerWrapper(View view, ViewTreeObserver.OnScrollChangedListener delegate) {
        super(view, delegate);
    }

    @Override
    public void onScrollChanged() {
        ViewTreeObserver.OnScrollChangedListener listener = delegate();
        if (listener != null) {
            listener.onScrollChanged();
            return;
        }
        // Null when the view is collected or its observer is no longer alive, so removal is
        // skipped then.
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.removeOnScrollChangedListener(this);
        }
    }
}
