/*
 * Callback notified when a view of type T attaches or detaches.
 */
package app.util4;

import android.view.View;

public interface ViewCallback<T extends View> {
    void onAttached(T view);
    void onDetached(T view);
}
