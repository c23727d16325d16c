/*
 * Serves the media store through TwoPictures, which adds a park row in the Screenshots folder to
 * the row OnePicture returns. It then launches PhotoImgsActivity with image read permission
 * granted. Once both grid cells show their pictures, it checks the layout, opens the folder popup
 * from the bottom bar and taps the Camera row. After that, the album label must read Camera and
 * the grid's adapter must hold one picture. The popup, the cells and the list rows appear only
 * later, so each is awaited through Screens.await rather than read at once.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.chat.activity.PhotoImgsActivity;
import com.lorvevo.app.kge.chat.activity.PhotoPickTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testing.Screens;

/** The chat photo picker's folder list: its bottom bar opens it, and a tapped folder becomes the picker's album. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PhotoDirectoryPopupTest {
    /** The phone's picture store holding the beach picture (in Camera) and a park picture (in Screenshots). */
    public static class TwoPictures extends PhotoPickTest.OnePicture {
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // The parent's cursor is cast to MatrixCursor so a row can be appended; the new row's
            // values must follow that cursor's column order.
            android.database.MatrixCursor cursor = (android.database.MatrixCursor) super.query(uri, projection, selection, args, order);
            // The second row lies in another folder, so Camera holds only the beach picture and
            // picking it leaves one cell.
            cursor.addRow(new Object[]{"2", "park.png", path.replace("beach", "park"), "park", 1700000001L, "Screenshots"});
            return cursor;
        }
    }

    /** True when the grid cell shows its picture (Glide's fade from the placeholder to it). */
    private static boolean loaded(View cell) {
        // A placeholder is not a TransitionDrawable, so this tells a loaded cell from one still
        // waiting.
        return ((android.widget.ImageView) cell.findViewById(R.id.id_item_image)).getDrawable() instanceof android.graphics.drawable.TransitionDrawable;
    }

    @Test
    public void theBottomBarOpensTheFoldersAndATappedFolderIsShown() throws java.io.IOException {
        Application app = ApplicationProvider.getApplicationContext();
        // The park picture is written first; only the beach path is kept, and TwoPictures derives
        // park's path from it by replacing the word.
        PhotoPickTest.picture("park", 0xFF33AA55);
        PhotoPickTest.OnePicture.path = PhotoPickTest.picture("beach", 0xFF3366CC);
        // Registered under MediaStore.AUTHORITY, so the picker's media queries reach TwoPictures.
        Robolectric.setupContentProvider(TwoPictures.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Opened as the chat's picture button opens it.
        PhotoImgsActivity picker = Screens.launch(PhotoImgsActivity.class, new Intent(app, PhotoImgsActivity.class));
        assertTrue(Screens.await(() -> picker.dirPopup != null));
        TextView album = picker.findViewById(R.id.id_choose_dir);
        // Before any folder is picked, the label reads all_photo.
        assertEquals(picker.getString(R.string.all_photo), album.getText().toString());
        // the back arrow over the grid, both pictures in its first row, and the folder bar with its word
        android.widget.ImageButton back = picker.findViewById(R.id.photos_imgs_back);
        View bar = picker.findViewById(R.id.id_bottom_ly);
        // Waits for exactly two cells, both showing their pictures.
        assertTrue(Screens.await(() -> picker.gridView.getChildCount() == 2 && loaded(picker.gridView.getChildAt(0)) && loaded(picker.gridView.getChildAt(1))));
        View screen = picker.getWindow().getDecorView();   // a frame starts the fade from the placeholders to the pictures
        screen.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        // One second on the main looper's clock lets the fade finish before the screenshot is
        // taken.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        com.lorvevo.app.kge.AppStartTest.picture(picker, "photo_picker");
        View first = picker.gridView.getChildAt(0), second = picker.gridView.getChildAt(1);
        // Equal tops put both cells in one row, and album.getParent() == bar checks that the label
        // is a direct child of the bar.
        assertTrue(back.getDrawable() != null && Screens.clearOf(back, picker.gridView, bar) && Screens.clearOf(first, second, bar)
                && Screens.onScreen(second) && first.getTop() == second.getTop()
                && Screens.onScreen(bar) && Screens.sees(bar.getRootView(), album.getText().toString()) && album.getParent() == bar);

        // The whole bar is the click target that opens the popup.
        bar.performClick();
        assertTrue(picker.dirPopup.isShowing());
        ListView folders = picker.dirPopup.listView;
        View sheet = picker.dirPopup.getContentView();
        assertTrue(Screens.await(() -> Screens.sees(sheet, picker.getString(R.string.all_photo)) && Screens.sees(sheet, "Camera")));
        com.lorvevo.app.kge.AppStartTest.picture(picker, "photo_folders", sheet.getRootView());
        // Rows are built from the adapter rather than read from the ListView, so a row exists even
        // if the list has not laid it out; the row is matched by the folder name it shows.
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            View row = folders.getAdapter().getView(i, null, folders);
            if ("Camera".equals(((TextView) row.findViewById(R.id.id_dir_item_name)).getText().toString())) {
                // The built row and position i go to the list's item-click listener, with i passed
                // as the id too.
                folders.performItemClick(row, i, i);
            }
        }
        assertEquals("Camera", album.getText().toString());
        // Only the one Camera picture remains in the grid's adapter.
        assertEquals(1, picker.gridView.getAdapter().getCount());
    }
}
