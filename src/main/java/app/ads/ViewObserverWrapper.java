package app.ads;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/** Holds a view and a listener weakly, for the wrappers that hand the view's tree events on. */
public abstract class ViewObserverWrapper<L> {
    private final WeakReference<View> view;
    private final WeakReference<L> delegate;

    protected ViewObserverWrapper(View view, L delegate) {
        this.view = new WeakReference<>(view);
        this.delegate = new WeakReference<>(delegate);
    }

    /** The view's live observer; null once the view or its observer is gone. */
    public final ViewTreeObserver getViewTreeObserver() {
        View v = view.get();
        if (v == null) {
            return null;
        }
        ViewTreeObserver observer = v.getViewTreeObserver();
        return observer != null && observer.isAlive() ? observer : null;
    }

    protected final L delegate() {
        return delegate.get();
    }
}
