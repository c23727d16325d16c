/*
 * Runnable that BorderTask hands to the activity's UI thread to put the finished bitmap, possibly
 * null, into the task's ImageView.
 */
package app.util;

import android.graphics.Bitmap;

public class BitmapPost implements Runnable{
    public final BorderTask borderTask;
    public final Bitmap bitmap;

    public BitmapPost(BorderTask borderTask, Bitmap targetBitmap) {
        this.borderTask = borderTask;
        bitmap = targetBitmap;
    }

    @Override
    public void run() {
        borderTask.view.setImageBitmap(bitmap);
    }
}
