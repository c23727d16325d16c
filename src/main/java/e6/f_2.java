package e6;

import android.graphics.drawable.Drawable;

/**
 * Performs an animation when a new resource is shown.
 *
 * @param <R> The type of the resource that will be animated in.
 */
public interface f_2<R> {
    /**
     * @return {@code true} if the animation was applied
     */
    boolean a(R current, a_2 adapter);

    /**
     * Gives access to the {@link Drawable} currently shown.
     */
    interface a_2 {
        /**
         * b receives the drawable to show, and e returns the one shown now. d_2 treats a null
         * result from e as nothing shown.
         */
        void b(Drawable drawable);

        Drawable e();
    }
}
