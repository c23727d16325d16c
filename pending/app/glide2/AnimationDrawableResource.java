package app.glide2;

import android.graphics.drawable.AnimationDrawable;

import app.drawable.b_2;

public final class AnimationDrawableResource extends b_2<AnimationDrawable> {
    public final int byteSize;

    public AnimationDrawableResource(AnimationDrawable drawable, int byteSize) {
        super(drawable);
        this.byteSize = byteSize;
    }

    @Override
    public int a() {
        return byteSize;
    }

    @Override
    public void c() {
        // nop
    }

    @Override
    public Class<AnimationDrawable> d() {
        return AnimationDrawable.class;
    }
}
