/*
 * Cross-fades from the drawable the adapter currently shows to the new one by wrapping both in a
 * TransitionDrawable and giving it to the adapter.
 */
package e6;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * A cross fade animation that works with all {@link Drawable}s.
 */
public class d_2 implements f_2 {
    public final int a;
    public final boolean b;

    public d_2(int a, boolean b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public boolean a(Object current, f_2.a_2 adapter) {
        Drawable drawable = (Drawable) current;
        Drawable previous = adapter.e();
        // With nothing shown yet, a ColorDrawable of color 0 becomes the first layer, so the
        // TransitionDrawable always has two layers.
        Drawable start = previous == null ? new ColorDrawable(0) : previous;
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{start, drawable});
        transitionDrawable.setCrossFadeEnabled(b);
        transitionDrawable.startTransition(a);
        adapter.b(transitionDrawable);
        // Returns true on every call, which reports the animation as applied.
        return true;
    }
}
