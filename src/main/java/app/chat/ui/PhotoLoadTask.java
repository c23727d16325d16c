/*
 * Rebuilds the activity's photo album store from the device's MediaStore images. It clears the
 * store, queries JPEG and PNG images sorted by date added, and adds each image that has a bucket
 * name to an "All" group and to its own bucket group, newest first. When it ends, after success or
 * a caught failure, it sends message 272 to the activity's handler. It is a Runnable, so the
 * caller chooses the thread it runs on.
 */
package app.chat.ui;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.lorvevo.app.kge.chat.activity.PhotoImgsActivity;

import java.util.Objects;

import app.chat.photo.PhotoAlbumStore;
import audio.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import maps.MapEntries;

// 加载图片资源
public class PhotoLoadTask implements Runnable {

    public final PhotoImgsActivity activity;

    public PhotoLoadTask(PhotoImgsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PhotoAlbumStore albumStore = activity.photoRepository;
        ContentResolver contentResolver = activity.getContentResolver();
        // Fails fast with a NullPointerException before any query if the activity has no album
        // store.
        Objects.requireNonNull(albumStore);
        Intrinsics.checkNotNullParameter(contentResolver, "contentResolver");
        MapEntries.prepare(albumStore);
        albumStore.clear();
        try {
            // Requests six columns, matches either MIME type through two placeholders bound to
            // image/jpeg and image/png, and sorts by DATE_ADDED, which SQL orders ascending by
            // default.
            Cursor cursorOfWholeMediaOrganised = contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.DISPLAY_NAME,
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.TITLE,
                            MediaStore.Images.Media.DATE_ADDED,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
                    },
                    MediaStore.Images.Media.MIME_TYPE + "=?" +
                            " or " +
                            MediaStore.Images.Media.MIME_TYPE + "=?" ,
                    new String[]{"image/jpeg", "image/png"},
                    MediaStore.Images.Media.DATE_ADDED
            );
            if (cursorOfWholeMediaOrganised != null) {
                try {
                    // Walking from last to first yields newest first; e.g. images added at times
                    // 100, 200 and 300 are stored in the order 300, 200, 100. An empty cursor
                    // makes moveToLast return false, so nothing is added.
                    if (cursorOfWholeMediaOrganised.moveToLast()) {
                        do {
                            boolean z2 = false;
                            String bucketName = cursorOfWholeMediaOrganised.getString(cursorOfWholeMediaOrganised.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                            // Images with no bucket display name are skipped and appear in no
                            // group, not even "All".
                            if (bucketName != null) {
                                z2 = true;
                            }
                            if (z2) {
                                String id = cursorOfWholeMediaOrganised.getString(cursorOfWholeMediaOrganised.getColumnIndex(MediaStore.Images.Media._ID));
                                // This Kotlin check throws NullPointerException for a null id; the
                                // error closes the cursor below and ends up in the outer catch,
                                // which stops the load with the items added so far kept.
                                Intrinsics.checkNotNullExpressionValue(id, "cursor.getString(cursor.\u2026aStore.Images.Media._ID))");
                                String title = cursorOfWholeMediaOrganised.getString(cursorOfWholeMediaOrganised.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                                // A missing display name becomes an empty title instead of failing
                                // the load.
                                if (title == null) {
                                    title = "";
                                }
                                String path = cursorOfWholeMediaOrganised.getString(cursorOfWholeMediaOrganised.getColumnIndex(MediaStore.Images.Media.DATA));
                                Intrinsics.checkNotNullExpressionValue(path, "cursor.getString(cursor.\u2026Store.Images.Media.DATA))");
                                String ailbumName = cursorOfWholeMediaOrganised.getString(cursorOfWholeMediaOrganised.getColumnIndex(MediaStore.Images.Media.TITLE));
                                Intrinsics.checkNotNullExpressionValue(ailbumName, "cursor.getString(cursor.\u2026tore.Images.Media.TITLE))");
                                long dateAdded = cursorOfWholeMediaOrganised.getLong(cursorOfWholeMediaOrganised.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                                // One PhotoItem instance is shared by the "All" group and its
                                // bucket group.
                                PhotoAlbumStore.PhotoItem item = new PhotoAlbumStore.PhotoItem(id, title, path, ailbumName, dateAdded);
                                albumStore.addItem("All", item);
                                albumStore.addItem(bucketName, item);
                            }
                        } while (cursorOfWholeMediaOrganised.moveToPrevious());
                    }
                    cursorOfWholeMediaOrganised.close();
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        // On any error while reading rows, the cursor is handed to closeFinally
                        // with that error and the error is rethrown to the outer catch.
                        AppUtils.closeFinally(cursorOfWholeMediaOrganised, th);
                        throw th2;
                    }
                }
                AppUtils.closeFinally(cursorOfWholeMediaOrganised, null);
            }
        } catch (Exception e) {
            // Query or read failures are only logged, so the completion message below is still
            // sent.
            Log.e("PhotoLoadTask", "Failed to load images", e);
        }
        activity.handler.sendEmptyMessage(272);
    }
}
