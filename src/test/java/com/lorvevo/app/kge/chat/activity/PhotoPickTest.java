/*
 * Drives one picture through the whole send flow in a chat. A fake picture store is registered
 * under MediaStore's authority, and a real PNG is written to the app's files. The chat's picture
 * button then starts the grid, the grid's cell starts the detail page, and the detail's Send
 * result is passed back through the grid to the chat. Each started activity's intent is kept so
 * the matching result can be passed back by hand. The width stored in the sent message is compared
 * with the bitmap's width, and the bubble's tap is checked to open the picture viewer.
 */
package com.lorvevo.app.kge.chat.activity;

import static org.junit.Assert.assertEquals;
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
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.chat.ChatFragmentTest;
import app.chatmodel.ChatMessage;
import androidx.recyclerview.widget.RecyclerView;
import com.daldatia.page.message.msg.ImageMsgContentView;
import com.daldatia.page.message.msg.MsgContentActivity;
import com.lorvevo.app.kge.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import testing.HomeTabs;
import testing.Screens;
import testing.SignedIn;

/** Sending a phone picture in a chat: the picker's grid, one picture full screen, the sent bubble and its viewer. */
@RunWith(AndroidJUnit4.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PhotoPickTest {

    /** The phone's picture store holding one picture, as MediaStore answers the grid's query. */
    public static class OnePicture extends ContentProvider {
        /**
         * Static because the content framework creates the provider instance itself; the test sets
         * it before registering the provider, and each query reads it afresh.
         */
        public static String path;

        /**
         * Returning true marks the provider as loaded, so queries reach it.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor is built from the caller's own projection, so the column names always
            // match what the grid asks for; addRow fills them by position and throws if the
            // projection does not have exactly six columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Every query, whatever its selection or order, gets this same single row; the third
            // value is the file path written by picture().
            cursor.addRow(new Object[]{"1", "beach.jpg", path, "beach", 1700000000L, "Camera"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The test only reads the store, so insert, delete and update do nothing and report
            // nothing changed.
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

    /** Writes a 40x30 picture of one colour to the app's files, as a photo on the phone; gives its path. */
    public static String picture(String name, int color) throws java.io.IOException {
        // Repeated calls with the same name overwrite the same file.
        File file = new File(ApplicationProvider.getApplicationContext().getFilesDir(), name + ".png");
        // Its width of 40 is what the sent message must report at the end of the test.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the bytes.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Sign-in state and open home tabs are static, so they are cleared after each test to keep
     * tests from leaking into one another.
     */
    @After
    public void reset() {
        SignedIn.reset();
        HomeTabs.closeAll();
    }

    @Test
    public void aPicturePickedInTheChatIsSentListedAndOpensFullScreen() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The path is set before the provider is registered, so even its first query returns the
        // real file.
        OnePicture.path = picture("beach", 0xFF3366CC);
        // Registering under MediaStore.AUTHORITY routes the app's MediaStore image queries to
        // OnePicture.
        Robolectric.setupContentProvider(OnePicture.class, MediaStore.AUTHORITY);
        // The permission is granted before the chat opens, so the app finds it already held when
        // it checks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        // The chat's picture button opens the picker; a tapped picture opens full screen.
        MsgContentActivity chat = ChatFragmentTest.openChatWithBea("hi");
        chat.findViewById(R.id.msg_picture).performClick();
        // This intent is kept because the chat's result must later be delivered with it.
        Intent open = shadowOf(chat).getNextStartedActivityForResult().intent;
        PhotoImgsActivity grid = Screens.launch(PhotoImgsActivity.class, open);
        GridView pictures = grid.findViewById(R.id.id_gridView);
        // The grid fills its adapter asynchronously; the wait ends only once it holds exactly the
        // one picture from the provider.
        assertTrue(Screens.await(() -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == 1));
        // The cell view is built straight from the adapter, and only its image is clicked, which
        // is what opens the detail page.
        pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.id_item_image).performClick();

        Intent detailIntent = shadowOf(grid).getNextStartedActivityForResult().intent;
        assertEquals(PhotoImgDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        PhotoImgDetailActivity detail = Screens.launch(PhotoImgDetailActivity.class, detailIntent);
        assertEquals(1, detail.viewPager.getAdapter().getCount());
        // the picture's page, the back arrow, the send button and the original-size box lie on a phone's screen
        android.widget.ImageButton back = detail.findViewById(R.id.photos_imgs_back);
        assertTrue(Screens.onScreen(detail.viewPager) && Screens.onScreen(detail.sendButton) && Screens.onScreen(detail.originalCheckBox)
                && Screens.clearOf(back, detail.sendButton) && back.getDrawable() != null);
        com.lorvevo.app.kge.AppStartTest.picture(detail, "photo_detail");
        detail.sendButton.performClick();
        assertTrue(detail.isFinishing());
        // The detail's result is handed back to the grid with the grid's own request intent; the
        // grid then finishes, passing the choice on.
        shadowOf(grid).receiveResult(detailIntent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertTrue(grid.isFinishing());

        // Back in the chat, the picture is sent at its size and listed as a picture bubble.
        shadowOf(chat).receiveResult(open, Activity.RESULT_OK, shadowOf(grid).getResultIntent());
        RecyclerView list = chat.findViewById(R.id.msg_content);
        // Two rows: the "hi" message sent when the chat opened, then the new picture bubble at
        // index 1.
        assertTrue(Screens.await(() -> list.getChildCount() == 2 && list.getChildAt(1) instanceof ImageMsgContentView));
        ChatMessage sent = chat.adapter.getCurrentList().get(1);
        // 40 is the width of the bitmap written by picture(), so the message keeps the picture's
        // real size.
        assertEquals(40, Integer.parseInt(sent.toMap().get("width").toString()));

        // Tapped, the bubble opens the chat's pictures full screen at this one.
        ((ImageMsgContentView) list.getChildAt(1)).getContentView().performClick();
        // Screens.started returns the activity that the bubble's click started.
        UserChatPictureActivity viewer = Screens.started(UserChatPictureActivity.class);
        assertEquals(1, viewer.photoViews.size());
        assertEquals(0, viewer.currentIndex);
    }
}
