/*
 * Loads a recording's cover image and pushes it into the player notification. When run, it joins
 * the record CDN base URL with the stored icon path and asks ImageLoader for that image, with the
 * default user icon as both placeholder and error image. When the bitmap arrives it is written
 * into the owner's small view and, if present, its big view, and update() then reposts the
 * notification.
 */
package app.player4;

import app.util.KuroAppUtils;
import android.graphics.Bitmap;

import app.audio3.ImageLoader;


import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 *  更新封面图片Runnable
 */
public class CoverIconLoader implements Runnable {
    /**
     * Notification whose remote views receive the cover; its update() reposts them once the image
     * is set.
     */
    public final PlayerNotification owner;
    public final String iconUrl;
    public CoverIconLoader(PlayerNotification owner, final String iconUrl) {
        this.owner = owner;
        this.iconUrl = iconUrl;
    }
    public void run() {
        String url = ImageLoader.joinUrl(KuroAppUtils.cdnRecordBaseUrl, iconUrl);
        ImageLoader.Builder request = new ImageLoader.Builder(HeroApplication.instance);
        request.loadType = 1;
        request.urlPath = url;
        request.placeholderId = R.drawable.user_default_icon;
        request.errorId = R.drawable.user_default_icon;
        request.intoTarget(new SimpleTarget(){
                    @Override
                    public void onResourceReady(Object tag, Transition transition) {
                        // The resource is cast straight to Bitmap, so the request must deliver a
                        // bitmap or this cast throws ClassCastException.
                        Bitmap img = (Bitmap)tag;
                        // smallView is used without a null check, unlike bigView, so it
                        // must be set before this loader runs.
                        owner.smallView.setImageViewBitmap(R.id.custom_song_icon,img);
                        if(owner.bigView!=null)
                        {
                            owner.bigView.setImageViewBitmap(R.id.custom_song_icon,img);
                        }
                        // Setting an image on a RemoteViews only records the change locally; the
                        // notification has to be rebuilt and notified again for the new cover to
                        // appear.
                        owner.update();
                    }
                });

    }
}
