package app.glide.target;

import android.widget.ImageView;

import d6.d_2;

/**
 * Stores the active request in a view tag keyed by getTagId(), so several targets can share one
 * view.
 */
public abstract class DrawableTarget extends d_2 {
    public DrawableTarget(ImageView view) {
        super(view);
    }

    // The request is kept in a view tag under a subclass-specific id
    @Override
    public c6.b_2 a() {
        Object tag = d0.getTag(getTagId());
        if (tag != null && !(tag instanceof c6.b_2)) {
            // Any other object under this tag id means someone else wrote it, and casting it to a
            // request would be wrong.
            throw new IllegalArgumentException("You must not call setTag() on a view Glide is targeting");
        }
        return (c6.b_2) tag;
    }

    @Override
    public void c(c6.b_2 request) {
        d0.setTag(getTagId(), request);
    }

    public abstract int getTagId();
}
