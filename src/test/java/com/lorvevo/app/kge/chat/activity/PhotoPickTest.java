package com.lorvevo.app.kge.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.WebPages;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testing.Screens;

/** Picking a phone picture for a chat: the picture grid, one picture full screen, and its path back. */
@RunWith(AndroidJUnit4.class)
public class PhotoPickTest {

    /** The phone's picture store holding one picture, as MediaStore answers the grid's query. */
    public static class OnePicture extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"1", "beach.jpg", path, "beach", 1700000000L, "Camera"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aTappedPictureOpensFullScreenAndItsPathIsPicked() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File picture = new File(app.getFilesDir(), "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        OnePicture.path = picture.getPath();
        Robolectric.setupContentProvider(OnePicture.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        Intent open = WebPages.intent(PhotoImgsActivity.class);
        open.putExtra("inputType", 0);
        PhotoImgsActivity grid = Screens.launch(PhotoImgsActivity.class, open);
        GridView pictures = grid.findViewById(R.id.id_gridView);
        assertTrue(Screens.await(() -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == 1));
        pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.id_item_image).performClick();

        Intent detailIntent = shadowOf(grid).getNextStartedActivityForResult().intent;
        assertEquals(PhotoImgDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        PhotoImgDetailActivity detail = Screens.launch(PhotoImgDetailActivity.class, detailIntent);
        assertEquals(1, detail.viewPager.getAdapter().getCount());
        detail.sendButton.performClick();
        assertTrue(detail.isFinishing());
        Intent picked = shadowOf(detail).getResultIntent();
        assertEquals(picture.getPath(), picked.getStringExtra("path"));
        assertFalse(picked.getBooleanExtra("original", true));

        shadowOf(grid).receiveResult(detailIntent, Activity.RESULT_OK, picked);
        assertTrue(grid.isFinishing());
        assertEquals(picture.getPath(), shadowOf(grid).getResultIntent().getStringExtra("path"));
    }
}
