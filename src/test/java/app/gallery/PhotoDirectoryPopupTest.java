package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.chat.photo.PhotoAlbumStore;
import app.chorus.Pair2;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.chat.activity.PhotoImgsActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The chat photo picker's folder list: its folders, and a tapped folder becomes the picker's album. */
@RunWith(AndroidJUnit4.class)
public class PhotoDirectoryPopupTest {
    @Test
    public void aTappedFolderBecomesThePickersAlbum() {
        shadowOf((android.app.Application) androidx.test.core.app.ApplicationProvider.getApplicationContext())
                .grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        PhotoImgsActivity picker = Robolectric.buildActivity(PhotoImgsActivity.class).setup().get();
        for (int i = 0; i < 50 && picker.dirPopup == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The scan of this device's (empty) photo store made the picker's popup and opened "All".
        assertNotNull(picker.dirPopup);
        assertEquals("All", picker.currentDir);

        // The popup as the picker builds it, over a scan that found one folder.
        List<Pair2<String, List<PhotoAlbumStore.PhotoItem>>> dirs = new ArrayList<>();
        dirs.add(new Pair2<>("Camera", new ArrayList<>()));
        PhotoDirectoryPopup popup = new PhotoDirectoryPopup(-1, 800, dirs,
                LayoutInflater.from(picker).inflate(R.layout.chat_photos_list_dir, null));
        popup.listener = picker;
        picker.dirPopup = popup;
        android.view.View row = popup.listView.getAdapter().getView(0, null, popup.listView);
        assertEquals("Camera", ((TextView) row.findViewById(R.id.id_dir_item_name)).getText().toString());
        popup.listView.performItemClick(row, 0, 0);
        assertEquals("Camera", picker.currentDir);
    }
}
