package e6;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Animates {@link Bitmap}s through a transition made for {@link Drawable}s.
 */
public class b_2 extends e6.a_2<Bitmap> {
    /**
     * Transitions from the factory see each Bitmap wrapped in a BitmapDrawable.
     */
    public b_2(g_2<Drawable> factory) {
        super(factory);
    }
}
