package app.image.cache;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

/**
 * Being a Key, each transformation must also be able to write itself into a MessageDigest.
 */
public interface ResourceTransformation<T> extends Key {

    /**
     * Transforms the given resource.
     *
     * @param context   Context
     * @param resource  The resource to transform
     * @param outWidth  Width
     * @param outHeight Height
     */
    Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);
}
