package app.player4;

import app.util.KuroAppUtils;
import android.graphics.Bitmap;

import app.audio3.ImageLoader;


import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import d6.h_2;

import e6.f_2;

/**
 *  更新封面图片Runnable
 */
public class CoverIconLoader implements Runnable {
    public final PlayerNotification owner;
    public final String iconUrl;
    public CoverIconLoader(PlayerNotification owner, final String iconUrl) {
        this.owner = owner;
        this.iconUrl = iconUrl;
    }
    /**
     * Loads the cover from the CDN base plus the relative icon path and, once loaded, puts it into
     * the notification views and reposts the notification.
     */
    public void run() {
        String url = ImageLoader.joinUrl(KuroAppUtils.cdnRecordBaseUrl, iconUrl);
        ImageLoader.Builder request = new ImageLoader.Builder(HeroApplication.instance);
        request.loadType = 1;
        request.urlPath = url;
        request.placeholderId = R.drawable.user_default_icon;
        request.errorId = R.drawable.user_default_icon;
        request.intoTarget(new h_2(){
                    @Override
                    public void j(Object tag, f_2 transition) {
                        Bitmap img = (Bitmap)tag;
                        // collapsedViews is used without a null check, unlike expandedViews, so it
                        // must be set before this loader runs.
                        owner.collapsedViews.setImageViewBitmap(R.id.custom_song_icon,img);
                        if(owner.expandedViews!=null)
                        {
                            owner.expandedViews.setImageViewBitmap(R.id.custom_song_icon,img);
                        }
                        owner.update();
                    }
                });

    }
}
