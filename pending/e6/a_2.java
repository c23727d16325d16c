package e6;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import d6.k_2;

import java.util.Objects;

/**
 * Shows bitmap resources through a drawable transition by wrapping them in a {@link BitmapDrawable}.
 *
 * @param <R> The type of the resource that will be animated.
 */
public abstract class a_2<R> implements g_2<R> {
    /**
     * The wrapped factory builds the Drawable transition. Each result is wrapped so the Bitmap is
     * converted just before it is handed over.
     */
    public final g_2<Drawable> a;

    public a_2(g_2<Drawable> delegate) {
        a = delegate;
    }

    @Override
    public f_2<R> a(j5.a_2 dataSource, boolean firstResource) {
        f_2<Drawable> transition = a.a(dataSource, firstResource);
        return new a_3(transition);
    }

    public final class a_3 implements f_2<R> {
        public final f_2<Drawable> a;

        public a_3(f_2<Drawable> delegate) {
            a = delegate;
        }

        @Override
        public boolean a(R current, f_2.a_2 adapter) {
            // The adapter must be a d6.k_2, because its d0 supplies the Resources for the new
            // BitmapDrawable.
            Resources resources = ((k_2) adapter).d0.getResources();
            // The outer instance must be a b_2, or this throws ClassCastException. The current
            // value must also be a Bitmap.
            Objects.requireNonNull((b_2) e6.a_2.this);
            Bitmap bitmap = (Bitmap) current;
            BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
            // The delegate's result is returned unchanged, so true still means the animation was
            // applied.
            return a.a(drawable, adapter);
        }
    }
}
