/*
 * Weak reference to a View, so the view can still be garbage-collected; once it is collected, get
 * returns null.
 */
package app.ads;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewWeakRef extends WeakReference<View>
{
    public ViewWeakRef(View view)
    {
        super(view);
    }
}
