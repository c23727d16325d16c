/*
 * Glide target that puts loaded drawables into an ImageView's foreground layer, drawn over its
 * image content. It keeps its request under a foreground-specific tag, so a background load on the
 * same view keeps its own request.
 */
package app.glide.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ForegroundDrawableTarget extends DrawableTarget {
    public ForegroundDrawableTarget(ImageView view) {
        super(view);
    }

    @Override
    public void setDrawable(Drawable drawable) {
        view.setForeground(drawable);
    }

    @Override
    public Drawable getCurrentDrawable() {
        return view.getForeground();
    }

    @Override
    protected void setResource(Drawable drawable) {
        view.setForeground(drawable);
    }

    @Override
    public int getTagId() {
        return com.lorvevo.app.kge.R.id.glide_view_foreground_target_tag;
    }
}
