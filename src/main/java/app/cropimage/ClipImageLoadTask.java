/*
 * Resolves the image to crop to a local file, decodes it, reads its EXIF rotation, then launches
 * ClipImageDisplayTask in the activity's lifecycle scope through LaunchMainCoroutine. With a Uri,
 * the content is first copied to the upload user-icon path, and that path replaces imagePaths[0].
 * Without a Uri, the existing imagePaths[0] is used. Exceptions are printed, and the display task
 * still runs with whatever was filled in; a null bitmap makes it finish the activity.
 */
package app.cropimage;

import android.graphics.Bitmap;
import android.net.Uri;

import app.ads.FileUtils;

import com.daldatia.base.CachePaths;
import com.lorvevo.app.kge.cropimage.ClipImageActivity;

import app.util4.CommonToast;

import app.download.UriPathResolver;

import app.util.GamePrefs;
import app.util.ImageUtils;

public final class ClipImageLoadTask implements Runnable {
    public final ClipImageActivity activity;
    public final Uri imageUri;
    /**
     * A caller-owned array: index 0 is overwritten with the copy path when a Uri is given, so the
     * caller sees the new path afterwards.
     */
    public final String[] imagePaths;

    @Override
    public final void run() {
        ClipImageActivity activity = this.activity;
        Uri imageUri = this.imageUri;
        String[] imagePaths = this.imagePaths;
        Bitmap[] bitmaps = {null};
        int[] rotations = {0};
        try {
            // The flag passed to buildLocalPicPath is true for Uri copies, or for paths containing
            // the email headImg_temp folder under storage root.
            boolean isMsg = false;
            if (imageUri != null) {
                isMsg = true;
                String uploadPath = CachePaths.INSTANCE.getUploadUserIconPath();
                CommonToast.copyUriToFile(UriPathResolver.getInstance(), imageUri, uploadPath);
                imagePaths[0] = uploadPath;
            } else {
                String tempPath = FileUtils.getStorageRoot() + "MdkbKge/email/headImg_temp";
                isMsg = imagePaths[0].contains(tempPath);
            }
            // If the file is missing, bitmaps[0] stays null and rotations[0] stays 0, so the
            // display step finishes the activity.
            if (FileUtils.fileExists(imagePaths[0])) {
                String path = UriPathResolver.getInstance().buildLocalPicPath(imagePaths[0], isMsg);
                // The isChatCreateImg preference is set just for the decode and is removed right
                // after it.
                GamePrefs.putBoolean2("isChatCreateImg", true);
                Bitmap bitmap = ImageUtils.loadBitmap(path);
                bitmaps[0] = bitmap;
                GamePrefs.remove2("isChatCreateImg");
                int exif = ImageUtils.readExifRotation(path);
                rotations[0] = exif;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ClipImageDisplayTask task = new ClipImageDisplayTask(activity, bitmaps, rotations);
        // An empty extra context means the scope's own dispatcher runs the display task, and
        // DEFAULT start schedules it at once.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LaunchMainCoroutine(task, null));
    }

    public ClipImageLoadTask(ClipImageActivity activity, Uri imageUri, String[] imagePaths) {
        this.activity = activity;
        this.imageUri = imageUri;
        this.imagePaths = imagePaths;
    }
}
