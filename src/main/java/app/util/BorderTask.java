/*
 * Builds a bordered copy of an image off the UI thread. ImageLoader.showWithBorder starts it on a
 * new thread; it draws the image into a nine-patch frame sized to the ImageView's layout and posts
 * the result back through BitmapPost. The Drawable must be a BitmapDrawable, since run casts it.
 */
package app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lorvevo.app.kge.R;

import app.ads.ActivityHolder;

public class BorderTask implements Runnable
{
    public final boolean border;
    public final ImageView view;
    public final Drawable drawable;

    public BorderTask(ImageLoader imageLoader, boolean border,ImageView view, Drawable drawable) {
        this.border = border;
        this.view = view;
        this.drawable = drawable;
    }

    @Override
    public void run() {
    	Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        // True picks the blue frame and false the white one; either resource must be a nine-patch,
        // since its chunk feeds NinePatch below.
        Bitmap borderBitmap = BitmapFactory.decodeResource(activity.getResources(), border ? R.drawable.chat_border_blue : R.drawable.chat_border_white);
        int w = view.getLayoutParams().width;
        int h = view.getLayoutParams().height;
        Bitmap sourceBitmap = ((BitmapDrawable) drawable).getBitmap();
        Bitmap targetBitmap = null;
        // Only fixed layout sizes qualify; MATCH_PARENT (-1) or WRAP_CONTENT (-2) leave
        // targetBitmap null, and that null is what gets posted.
        if(w > 0 && h > 0) {
            targetBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(targetBitmap);
            Paint paint = new Paint();
            Rect dst = new Rect(0, 0, w, h);
            Rect src = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            paint.setAntiAlias(true);
            NinePatch patch = new NinePatch(borderBitmap, borderBitmap.getNinePatchChunk(), null);
            patch.draw(canvas, dst);
            // SRC_IN keeps source pixels only where the frame was drawn, weighted by the frame's
            // alpha, so the image takes the frame's shape; this depends on the frame being drawn
            // first.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(sourceBitmap, src, dst, paint);
        }
        activity.runOnUiThread(new BitmapPost(this,targetBitmap));
    }
}
