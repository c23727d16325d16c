/*
 * Reports the outcome of a thumbnail load to a callback, passing null to onFailed on failure and
 * calling onLoaded on success.
 */
package photo;

import callback.LoadCallback;

import app.init.CommonUtils;

import com.bumptech.glide.load.DataSource;

import loader.Callback;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

public class ThumbnailLoadListener implements RequestListener
{
    /**
     * Both handlers cast this to loader.Callback, so the object given must implement that type as
     * well.
     */
    public final LoadCallback callback;

    public ThumbnailLoadListener(CommonUtils cUts, LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        ((Callback) callback).onFailed(null);
        // False keeps the image library's default handling of the target in place.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        ((Callback) callback).onLoaded();
        return false;
    }

}
