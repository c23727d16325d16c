/*
 * Glide target that puts loaded drawables into an ImageView's background instead of its image
 * content. It stores its request under a background-specific tag, so it can share a view with
 * other targets.
 */
package app.glide.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class BackgroundDrawableTarget extends DrawableTarget {
    public BackgroundDrawableTarget(ImageView view) {
        super(view);
    }

    @Override
    public void setDrawable(Drawable drawable) {
        view.setBackground(drawable);
    }

    @Override
    public Drawable getCurrentDrawable() {
        return view.getBackground();
    }

    @Override
    protected void setResource(Drawable drawable) {
        view.setBackground(drawable);
    }

    @Override
    public int getTagId() {
        return com.lorvevo.app.kge.R.id.glide_view_background_target_tag;
    }
}
