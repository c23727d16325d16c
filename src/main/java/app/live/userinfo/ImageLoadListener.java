/*
 * Glide callback for one image request in UserInfoDialog. On success and on failure it passes the
 * dialog and the single id R.id.dialog_user_info_cl9 to the dialog's view cache. Only on success
 * with a non-null drawable does it also call showVehicleLoading(false). Both methods return false,
 * so Glide still goes on to deliver the result or the failure to the target.
 */
package app.live.userinfo;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorvevo.app.kge.R;

public final class ImageLoadListener implements RequestListener {
    public final UserInfoDialog owner;

    public ImageLoadListener(UserInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        UserInfoDialog userInfoDialog = this.owner;
        int[] ids = {R.id.dialog_user_info_cl9};
        userInfoDialog.viewCache.updateViews(userInfoDialog, ids);
        if (drawable != null) {
            this.owner.showVehicleLoading(false);
        }
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        UserInfoDialog userInfoDialog = this.owner;
        int[] ids = {R.id.dialog_user_info_cl9};
        userInfoDialog.viewCache.updateViews(userInfoDialog, ids);
        return false;
    }
}
