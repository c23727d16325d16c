package app.glide;

import android.content.Context;

import com.bumptech.glide.i_2;

@Deprecated
public interface GlideComponentRegistrar {
    /**
     * Registers components on the given registry for the built instance.
     */
    void registerComponents(Context context, com.bumptech.glide.c_2 glide, i_2 registry);
}
