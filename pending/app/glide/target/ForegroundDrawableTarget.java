package app.glide.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Draws the loaded image into the view's foreground, layered over the image content and
 * background.
 */
public final class ForegroundDrawableTarget extends DrawableTarget {
    public ForegroundDrawableTarget(ImageView view) {
        super(view);
    }

    @Override
    public void b(Drawable drawable) {
        d0.setForeground(drawable);
    }

    @Override
    public Drawable e() {
        return d0.getForeground();
    }

    @Override
    public void f(Object resource) {
        Drawable drawable = (Drawable) resource;
        d0.setForeground(drawable);
    }

    @Override
    public void f(Drawable drawable) {
        d0.setForeground(drawable);
    }

    @Override
    public int getTagId() {
        // Using the background tag id here would let the two targets overwrite each other's
        // request.
        return com.lorvevo.app.kge.R.id.glide_view_foreground_target_tag;
    }
}
