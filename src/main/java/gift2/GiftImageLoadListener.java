/*
 * Glide request listener that hides the holder's gift_loading view once the image request ends,
 * whether it succeeded or failed. Both callbacks return false, so Glide still goes on with its own
 * handling, setting the resource or the error drawable on the target.
 */
package gift2;

import com.lorvevo.app.kge.R;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ui.holder.ViewHolder;

public final class GiftImageLoadListener implements RequestListener<Object> {
    public final ViewHolder viewHolder;

    public GiftImageLoadListener(ViewHolder viewHolder2) {
        this.viewHolder = viewHolder2;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        this.viewHolder.setVisibleDeprecated(R.id.gift_loading, false);
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
        this.viewHolder.setVisibleDeprecated(R.id.gift_loading, false);
        return false;
    }
}
