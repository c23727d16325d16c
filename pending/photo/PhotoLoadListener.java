/*
 * Forwards the outcome of an image load to a callback: failure calls onFailed with null, and
 * success calls onLoaded.
 */
package photo;

import callback.LoadCallback;

import app.init.CommonUtils;

import com.bumptech.glide.load.DataSource;

import loader.Callback;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

public class PhotoLoadListener implements RequestListener {
    /**
     * The callback passed in must also implement loader.Callback, since both handlers cast it to
     * that type.
     */
    public final LoadCallback callback;

    public PhotoLoadListener(CommonUtils cUts, LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        ((Callback) callback).onFailed(null);
        // Returning false lets the image library still apply its own handling to the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        ((Callback) callback).onLoaded();
        return false;
    }

}
