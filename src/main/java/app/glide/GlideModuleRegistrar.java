/*
 * Declares a callback that configures a GlideBuilder with a Context.
 */
package app.glide;

import android.content.Context;

@Deprecated
public interface GlideModuleRegistrar {
    void registerGlideComponents(Context context, com.bumptech.glide.GlideBuilder builder);
}
