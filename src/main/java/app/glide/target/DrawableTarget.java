/*
 * Base for Glide ImageView targets in which each subclass picks the drawable slot and a tag id.
 * This lets separate loads into one ImageView keep separate requests.
 */
package app.glide.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.ImageViewTarget;

public abstract class DrawableTarget extends ImageViewTarget<Drawable> {
    public DrawableTarget(ImageView view) {
        super(view);
    }

    // The request is kept in a view tag under a subclass-specific id
    @Override
    public Request getRequest() {
        Object tag = view.getTag(getTagId());
        // A non-Request value under that id is rejected rather than cast, while null simply means
        // no request is stored yet.
        if (tag != null && !(tag instanceof Request)) {
            throw new IllegalArgumentException("You must not call setTag() on a view Glide is targeting");
        }
        return (Request) tag;
    }

    @Override
    public void setRequest(Request request) {
        view.setTag(getTagId(), request);
    }

    public abstract int getTagId();
}
