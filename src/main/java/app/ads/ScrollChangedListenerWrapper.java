package app.ads;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/** Hands scroll changes to the delegate while the view lives; removes itself once the view is gone. */
public final class ScrollChangedListenerWrapper implements ViewTreeObserver.OnScrollChangedListener {
    private final WeakReference<View> view;
    private final WeakReference<ViewTreeObserver.OnScrollChangedListener> delegate;

    public ScrollChangedListenerWrapper(View view, ViewTreeObserver.OnScrollChangedListener delegate) {
        this.view = new WeakReference<>(view);
        this.delegate = new WeakReference<>(delegate);
    }

    public ViewTreeObserver getViewTreeObserver() {
        View v = view.get();
        if (v == null) {
            return null;
        }
        ViewTreeObserver observer = v.getViewTreeObserver();
        return observer != null && observer.isAlive() ? observer : null;
    }

    @Override
    public void onScrollChanged() {
        ViewTreeObserver.OnScrollChangedListener listener = delegate.get();
        if (listener != null) {
            listener.onScrollChanged();
            return;
        }
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.removeOnScrollChangedListener(this);
        }
    }
}
