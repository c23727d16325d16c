/*
 * Contract for one platform's sharing and sign-in: installed-app and capability checks, sharing of
 * text, images, bitmaps, web pages, music, messages and links, login for a Platform, and an
 * onActivityResult hook through which the host passes activity results back.
 */
package share2;

import android.content.Intent;
import android.graphics.Bitmap;

public interface ShareApi {
   boolean isTimelineSupported();

   boolean isShareSupported();

   boolean shareImage(String imagePath, boolean moments);

   boolean shareWebPage(String title, String description, Bitmap thumb, String webPageUrl, boolean moments);

   void onActivityResult(int requestCode, int resultCode, Intent data);

   boolean shareMessage(int requestCode, String text);

   void login(Platform platform);

   boolean isWXAppInstalled();

   boolean isLineInstalled();

   boolean shareBitmap(Bitmap bitmap, boolean moments);

   boolean shareLink(int requestCode, String url);

   boolean isFacebookInstalled();

   boolean isMessengerInstalled();

   boolean shareText(String text, boolean moments);

   boolean shareMusic(String title, String description, Bitmap thumb, String musicUrl, String musicDataUrl, boolean moments);
}
