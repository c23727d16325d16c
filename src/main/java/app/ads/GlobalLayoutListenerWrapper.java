package app.ads;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/** Hands layout passes to the delegate while the view lives; removes itself once the view is gone. */
public final class GlobalLayoutListenerWrapper implements ViewTreeObserver.OnGlobalLayoutListener {
    private final WeakReference<View> view;
    private final WeakReference<ViewTreeObserver.OnGlobalLayoutListener> delegate;

    public GlobalLayoutListenerWrapper(View view, ViewTreeObserver.OnGlobalLayoutListener delegate) {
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
    public void onGlobalLayout() {
        ViewTreeObserver.OnGlobalLayoutListener listener = delegate.get();
        if (listener != null) {
            listener.onGlobalLayout();
            return;
        }
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.removeOnGlobalLayoutListener(this);
        }
    }
}
