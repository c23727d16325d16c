/*
 * Picks the transition for a loaded drawable: memory-cache results get the shared no-op e_2.a, and
 * all other sources get a d_2 built from the stored duration and flag.
 */
package e6;

import android.graphics.drawable.Drawable;

/**
 * Creates cross fade transitions for {@link Drawable}s, skipping the animation for
 * resources served from the memory cache.
 */
public class c_2 implements g_2<Drawable> {
    public d_2 c;
    public final int a;
    public final boolean b;

    public c_2(int duration, boolean crossFade) {
        a = duration;
        this.b = crossFade;
    }

    @Override
    public f_2<Drawable> a(com.bumptech.glide.load.DataSource dataSource, boolean firstResource) {
        f_2 transition;
        if (dataSource == com.bumptech.glide.load.DataSource.MEMORY_CACHE) {
            transition = e_2.a;
        } else {
            // The d_2 is created on the first non-cache request and reused afterwards, and since
            // both fields are final it always matches them.
            if (c == null) {
                c = new d_2(a, b);
            }
            transition = c;
        }
        return transition;
    }

    public static class a_2 {
        public boolean b;
        public final int a;

        public a_2(int duration) {
            a = duration;
        }
    }
}
