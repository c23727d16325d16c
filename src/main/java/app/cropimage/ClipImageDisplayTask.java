/*
 * Shows the result of ClipImageLoadTask. It hides the loading indicator, then either puts the
 * decoded bitmap into the activity's clip layout or finishes the activity when nothing was
 * decoded. The one-element arrays are the same ones the load task filled, and only index 0 is
 * read.
 */
package app.cropimage;

import android.graphics.Bitmap;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.cropimage.ClipImageActivity;
import com.lorvevo.app.kge.cropimage.ClipImageLayout;

import app.util.ImageUtils;

public final class ClipImageDisplayTask implements Runnable {
    public final ClipImageActivity activity;
    public final Bitmap[] bitmaps;
    public final int[] rotations;

    @Override
    public final void run() {
        ClipImageActivity activity = this.activity;
        Bitmap[] bitmaps = this.bitmaps;
        int[] rotations = this.rotations;
        activity.dismissLoading();
        if (bitmaps[0] != null) {
            int layoutId = R.id.clipImageLayout;
            ClipImageLayout layout = activity.findViewById(layoutId);
            // The layout is stored on the activity so that later steps can reach the displayed
            // image.
            activity.clipLayout = layout;
            // A rotation of 0 shows the bitmap unchanged; any other value shows a copy produced by
            // ImageUtils.rotateBitmap with that rotation.
            if (rotations[0] == 0) {
                layout.setImageBitmap(bitmaps[0]);
            } else {
                ClipImageLayout clipLayout = activity.clipLayout;
                int rotation = rotations[0];
                Bitmap bmp = ImageUtils.rotateBitmap(rotation, bitmaps[0]);
                clipLayout.setImageBitmap(bmp);
            }
        } else {
            activity.finish();
        }
    }

    public ClipImageDisplayTask(ClipImageActivity activity, Bitmap[] bitmaps, int[] rotations) {
        this.activity = activity;
        this.bitmaps = bitmaps;
        this.rotations = rotations;
    }
}
