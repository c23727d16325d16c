/*
 * Wraps a finished AnimationDrawable as a Glide resource. Its reported size is the byte count the
 * decoder passes in, not a value measured from the drawable.
 */
package app.glide2;

import android.graphics.drawable.AnimationDrawable;

import app.drawable.DrawableWrapper;

public final class AnimationDrawableResource extends DrawableWrapper<AnimationDrawable> {
    public final int byteSize;

    public AnimationDrawableResource(AnimationDrawable drawable, int byteSize) {
        super(drawable);
        this.byteSize = byteSize;
    }

    @Override
    public int getSize() {
        return byteSize;
    }

    /**
     * Recycling releases nothing, and no bitmaps go back to any pool.
     */
    @Override
    public void recycle() {
        // nop
    }

    @Override
    public Class<AnimationDrawable> getResourceClass() {
        return AnimationDrawable.class;
    }
}
