/*
 * Hides the progress indicator in the page held by holder when that page's image load ends,
 * whether it failed or succeeded.
 */
package photo;

import adapter.BaseViewHolder;

import com.lorvevo.app.kge.R;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

public final class ProgressLoadListener implements RequestListener {

    public final BaseViewHolder holder;

    public ProgressLoadListener(BaseViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        holder.views.setVisible(R.id.common_progress, false);
        // Returning false keeps the image library's default handling, such as setting the result
        // or an error drawable on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        holder.views.setVisible(R.id.common_progress, false);
        return false;
    }

}
