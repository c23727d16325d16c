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
    @Test
    public void theBottomBarOpensTheFoldersAndATappedFolderIsShown() throws java.io.IOException {
        Application app = ApplicationProvider.getApplicationContext();
        PhotoPickTest.OnePicture.path = app.getFilesDir() + "/beach.jpg";
        Robolectric.setupContentProvider(PhotoPickTest.OnePicture.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Opened as the chat's picture button opens it.
        PhotoImgsActivity picker = Screens.launch(PhotoImgsActivity.class, new Intent(app, PhotoImgsActivity.class));
        assertTrue(Screens.await(() -> picker.dirPopup != null));
        TextView album = picker.findViewById(R.id.id_choose_dir);
        assertEquals(picker.getString(R.string.all_photo), album.getText().toString());

        picker.findViewById(R.id.id_bottom_ly).performClick();
        assertTrue(picker.dirPopup.isShowing());
        ListView folders = picker.dirPopup.listView;
        View sheet = picker.dirPopup.getContentView();
        assertTrue(Screens.await(() -> Screens.sees(sheet, picker.getString(R.string.all_photo)) && Screens.sees(sheet, "Camera")));
        com.lorvevo.app.kge.AppStartTest.picture(picker, "photo_folders", sheet.getRootView());
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            View row = folders.getAdapter().getView(i, null, folders);
            if ("Camera".equals(((TextView) row.findViewById(R.id.id_dir_item_name)).getText().toString())) {
                folders.performItemClick(row, i, i);
            }
        }
        assertEquals("Camera", album.getText().toString());
        assertEquals(1, ((android.widget.GridView) picker.findViewById(R.id.id_gridView)).getAdapter().getCount());
    }
}
