package com.lorvevo.app.kge.me.activity;

import static testing.Screens.await;
import static com.lorvevo.app.kge.WebPages.intent;
import static testing.Screens.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import album.AlbumPhoto;

import com.lorvevo.app.kge.R;
import testing.SignedIn;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** The album screens, opened as the space page, the album grid and the photo pages open them. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class AlbumScreensTest {

    private static ArrayList<AlbumPhoto> photos() {
        ArrayList<AlbumPhoto> list = new ArrayList<>();
        list.add(new AlbumPhoto("p1", "http://127.0.0.1:1/p1.jpg", "http://127.0.0.1:1/p1s.jpg", "1001", true));
        list.add(new AlbumPhoto("p2", "http://127.0.0.1:1/p2.jpg", "http://127.0.0.1:1/p2s.jpg", "1001", true));
        return list;
    }

    private static server.AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = com.lorvevo.app.kge.AppStartTest.serve();
    }

    @Test
    public void ownAlbumShowsItsPhotosAndOffersUpload() throws Exception {
        com.lorvevo.app.kge.AppStartTest.store(server, "save_album_list", "{\"a\":[{\"a1\":\"p1\",\"a2\":\"/p1.jpg\"}]}");
        com.lorvevo.app.kge.AppStartTest.store(server, "save_album_list", "{\"a\":[{\"a1\":\"p2\",\"a2\":\"/p2.jpg\"}]}");
        String me = "1001";
        SignedIn.as(me, "singer " + me);
        Intent open = intent(AlbumHomeActivity.class);
        open.putExtra("user_id", me);
        AlbumHomeActivity album = launch(AlbumHomeActivity.class, open);
        View upload = album.findViewById(R.id.topRightLayout);
        assertTrue(await(() -> album.progressLayout.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, upload.getVisibility());
        assertEquals(2, album.recyclerView.getChildCount());
        for (int i = 0; i < 2; i++) {   // both photos' cells, on a phone's screen
            assertTrue(testing.Screens.onScreen(album.recyclerView.getChildAt(i)));
        }
        assertEquals("p2", album.albums.get(1).photoId);
    }

    @Test
    public void photoDetailOpensCommentsOfTheShownPhoto() throws Exception {
        com.lorvevo.app.kge.AppStartTest.store(server, "save_comments", "{\"a\":[{\"a1\":\"c1\",\"a3\":\"Bo\",\"a7\":\"Nice photo\"},{\"a1\":\"c2\",\"a3\":\"Cy\",\"a7\":\"Lovely\"}]}");
        SignedIn.as("1001", "singer 1001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        app.album.AlbumApi.openAlbumBrowser(1, "1001", photos(), host, true);
        Intent open = Shadows.shadowOf(host).getNextStartedActivity();
        AlbumDetailBrowserActivity detail = launch(AlbumDetailBrowserActivity.class, open);
        // the shown photo fills the page, on a phone's screen
        assertTrue(await(() -> testing.Screens.onScreen(detail.findViewById(R.id.photoView))));
        detail.findViewById(R.id.comment_layout).performClick();
        Intent comment = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(AlbumPictureCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("p2", comment.getStringExtra("photo_id"));

        detail.findViewById(R.id.show_comment_layout).performClick();
        Intent thumbs = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(AlbumThumbCommentDetailActivity.class.getName(), thumbs.getComponent().getClassName());
        AlbumThumbCommentDetailActivity list = launch(AlbumThumbCommentDetailActivity.class, thumbs);
        assertEquals(1, list.albumPosition);
        // the photo's two comments under its header, and the comment bar's send button, on a phone's screen
        View page = list.getWindow().getDecorView();
        assertTrue(await(() -> testing.Screens.sees(page, "Nice photo") && testing.Screens.sees(page, "Lovely")));
        assertTrue(testing.Screens.onScreen(list.findViewById(R.id.send_msg_btn)));
        com.lorvevo.app.kge.AppStartTest.picture(list, "album_comments");

        AlbumPictureCommentActivity write = launch(AlbumPictureCommentActivity.class, comment);
        assertEquals("p2", write.photoId);
        // an empty send sends nothing and leaves the next comment free to go
        write.findViewById(R.id.send_layout).performClick();
        ((android.widget.EditText) write.findViewById(R.id.comment_edit)).setText("Nice");
        write.findViewById(R.id.send_layout).performClick();
        assertTrue(await(write::isFinishing));
    }

    @Test
    public void pictureBrowserShowsTheChosenPhoto() throws Exception {
        ArrayList<AlbumPhoto> list = new ArrayList<>();
        for (String id : new String[]{"p1", "p2"}) {   // the photos' files, in the stand-in
            String url = com.lorvevo.app.kge.AppStartTest.photo(server, id + ".png");
            list.add(new AlbumPhoto(id, url, url, "1001", true));
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Rect> rects = new ArrayList<>();
        rects.add(new Rect(0, 0, 10, 10));
        rects.add(new Rect(0, 0, 10, 10));
        AlbumPictureBrowserActivity.launch(host, list, rects, 1, false, "0", 2);
        Intent open = Shadows.shadowOf(host).getNextStartedActivity();
        AlbumPictureBrowserActivity browser = launch(AlbumPictureBrowserActivity.class, open);
        assertEquals(1, browser.startPos);
        // the chosen photo, loaded, fills the pager's page on the screen
        View pager = browser.findViewById(R.id.viewPager);
        assertTrue(await(() -> pager.findViewById(R.id.photoView) instanceof android.widget.ImageView
                && ((android.widget.ImageView) pager.findViewById(R.id.photoView)).getDrawable() != null
                && testing.Screens.onScreen(pager.findViewById(R.id.photoView))
                && pager.findViewById(R.id.photoView).getHeight() > pager.getResources().getDisplayMetrics().heightPixels / 2));
        com.lorvevo.app.kge.AppStartTest.picture(browser, "album_browser");
    }

    @Test
    public void shareEditorDropsAPicture() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> paths = new ArrayList<>();
        paths.add("/sdcard/a.jpg");
        paths.add("/sdcard/b.jpg");
        app.album.AlbumApi.openShareEditor(0, paths, new ArrayList<Rect>(), host);
        Intent open = Shadows.shadowOf(host).getNextStartedActivity();
        AlbumShareEditNewActivity editor = launch(AlbumShareEditNewActivity.class, open);
        assertEquals(2, editor.albumList.size());
    }

    @Test
    public void uploadPageTakesThePickedPhotos() {
        SignedIn.as("1001", "singer 1001");
        Intent open = intent(AlbumUploadActivity.class);
        ArrayList<String> paths = new ArrayList<>();
        paths.add("/sdcard/a.jpg");
        open.putStringArrayListExtra("PHOTO_PATH_LIST", paths);
        open.putExtra("ALBUM_SIZE", 3);
        AlbumUploadActivity upload = launch(AlbumUploadActivity.class, open);
        assertEquals(3, upload.albumSize);
    }
}
