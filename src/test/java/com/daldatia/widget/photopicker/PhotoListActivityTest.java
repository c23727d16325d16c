/*
 * Serves a fake MediaStore with two pictures in two buckets and opens PhotoListActivity with room
 * for 7 photos. The first test checks the album list's title and bucket names. The second opens
 * the "All" entry, runs the folder screen's io work on the calling thread, and picks two photos.
 * It then checks the counter and the marks, saves a screenshot, presses Done and reads the
 * "photos" result extra.
 */
package com.daldatia.widget.photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.lorvevo.app.kge.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
public class PhotoListActivityTest {

    /** The phone's picture store: two pictures, one in Camera and one in Download, as MediaStore answers by column. */
    public static class TwoAlbums extends com.lorvevo.app.kge.chat.activity.PhotoPickTest.OnePicture {
        /**
         * Ignores the uri, selection and order, so every query gets both rows; RowBuilder.add
         * skips any column that is not in the asked projection.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] picture : new String[][]{{"/sdcard/DCIM/a.jpg", "Camera", "a.jpg"}, {"/sdcard/Download/b.jpg", "Download", "b.jpg"}}) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add(MediaStore.Images.Media.DATA, picture[0]).add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, picture[1])
                        .add(MediaStore.Images.Media.DISPLAY_NAME, picture[2]).add(MediaStore.Images.Media.DATE_ADDED, 1700000000L);
            }
            return cursor;
        }
    }

    @Test
    public void theReportPagesPhotoPickerListsThePhonesAlbums() {
        Application app = ApplicationProvider.getApplicationContext();
        // Registered under MediaStore.AUTHORITY, so the activity's MediaStore queries reach
        // TwoAlbums.
        Robolectric.setupContentProvider(TwoAlbums.class, MediaStore.AUTHORITY);
        // Granted up front so the activity can read the picture store without a permission prompt.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        // As ReportActivity.openPhotoPicker starts it: room for 7 more photos (request 1001).
        Intent intent = new Intent(app, PhotoListActivity.class);
        // "count" is how many more photos may be picked.
        intent.putExtra("count", 7);
        PhotoListActivity activity = Screens.launch(PhotoListActivity.class, intent);
        assertEquals(activity.getString(R.string.phone_album), Screens.title(activity));
        View root = activity.getWindow().getDecorView();
        // Polls, since the album names appear only after the query has been answered.
        assertTrue(Screens.await(() -> Screens.shows(root, "Camera") && Screens.shows(root, "Download")));
    }

    /** A folder tapped in the album list opens on its photos; two tapped are counted and Done returns them. */
    @Test
    @SuppressWarnings("unchecked")
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aFolderFromTheAlbumsSelectsItsPhotosAndDoneReturnsThem() throws java.io.IOException {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.setupContentProvider(TwoAlbums.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        PhotoListActivity albums = Screens.launch(PhotoListActivity.class, new Intent(app, PhotoListActivity.class).putExtra("count", 7));
        View root = albums.getWindow().getDecorView();
        // Polls until the "All" entry, which holds both pictures, is shown; its row is then
        // clicked.
        assertTrue(Screens.await(() -> Screens.shows(root, "All")));
        ((View) Screens.withText(root, "All").getParent()).performClick();

        // The folder's screen loads (if it loads) on the calling thread, so its list is final once it is open.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(scheduler -> io.reactivex.schedulers.Schedulers.trampoline());
        // The folder screen is the activity started by that click.
        PhotoListActivity folder = Screens.started(PhotoListActivity.class);
        // Restores the default io scheduler so later tests do not run on the trampoline.
        io.reactivex.plugins.RxJavaPlugins.reset();
        androidx.recyclerview.widget.RecyclerView grid = folder.findViewById(R.id.rv);
        // Both pictures are listed, one per bucket, under "All".
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        // photo_picker_01 is formatted with the 2 picked photos and the limit of 7.
        assertEquals(folder.getString(R.string.photo_picker_01, 2, 7), folder.getTopBar().rightTitle.getText().toString());
        // each picked photo shows its mark
        assertTrue(Screens.await(() -> Screens.onScreen(grid.getChildAt(0).findViewById(R.id.photo_list_item_tv1))));
        // Saves target/screens/photo_picker_marks.png, showing the marks on the picked photos.
        com.lorvevo.app.kge.AppStartTest.picture(folder, "photo_picker_marks");
        // The top bar's right container acts as Done.
        folder.getTopBar().rightContainer.performClick();
        assertTrue(Screens.await(folder::isFinishing));
        // The result intent's "photos" extra holds the picked photos as a serialized list.
        List<PhotoFolders.Photo> photos = (List<PhotoFolders.Photo>) shadowOf(folder).getResultIntent().getSerializableExtra("photos");
        assertEquals(2, photos.size());
    }
}
