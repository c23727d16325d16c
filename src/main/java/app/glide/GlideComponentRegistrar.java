/*
 * Declares a callback that gets a Context, the Glide instance and its Registry.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.Registry;

@Deprecated
public interface GlideComponentRegistrar {
    void registerComponents(Context context, com.bumptech.glide.Glide glide, Registry registry);
}
