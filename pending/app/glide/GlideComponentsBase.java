package app.glide;

import android.content.Context;

import com.bumptech.glide.i_2;

/**
 * No-op base for registrars that have nothing to register. Subclasses override only what they
 * need.
 */
public abstract class GlideComponentsBase implements GlideComponentRegistrar {

    public GlideComponentsBase() {
    }

    @Override
    public void registerComponents(Context context, com.bumptech.glide.c_2 glide, i_2 registry) {
    }
}
