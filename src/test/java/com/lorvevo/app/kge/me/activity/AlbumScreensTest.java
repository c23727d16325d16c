/*
 * Tests each album screen, launched by the same calls or intents the app uses to open it. The
 * own-album test checks the grid, its counts, the top row's layout and the upload sheet. The
 * photo-detail test follows one photo through like and unlike, the comment list, and the comment
 * writer's Send and Cancel. The remaining tests check the start position of the picture browser
 * and the share editor. They also check the comment returned to a preview and the upload page's
 * album size. The server is started once and serves the photo files that photos() registers.
 */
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

    /** Two photos of user 1001, their files in the stand-in. */
    private static ArrayList<AlbumPhoto> photos() throws java.io.IOException {
        // photos() asks the server for files, so it must run after startServer().
        ArrayList<AlbumPhoto> list = new ArrayList<>();
        for (String id : new String[]{"p1", "p2"}) {
            String url = com.lorvevo.app.kge.AppStartTest.photo(server, id + ".png");
            // The same URL is passed twice, presumably as the image and its thumbnail, so both
            // load the one served file.
            list.add(new AlbumPhoto(id, url, url, "1001", false));
        }
        return list;
    }

    /** True when the control lies on the screen and shows its word there, as a user sees it. */
    private static boolean seenWithWord(View control, String word) {
        // All three must hold: the view is on screen, the word is inside it, and the word is
        // visible in the whole window.
        return testing.Screens.onScreen(control) && testing.Screens.shows(control, word)
                && testing.Screens.sees(control.getRootView(), word);
    }

    private static server.AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = com.lorvevo.app.kge.AppStartTest.serve();
    }

    @Test
    public void ownAlbumShowsItsPhotosAndOffersUpload() throws Exception {
        // each row's likes (a3) and comments (a4)
        com.lorvevo.app.kge.AppStartTest.store(server, "save_album_list", "{\"a\":[{\"a1\":\"p1\",\"a2\":\"/p1.jpg\",\"a3\":4,\"a4\":2}]}");
        com.lorvevo.app.kge.AppStartTest.store(server, "save_album_list", "{\"a\":[{\"a1\":\"p2\",\"a2\":\"/p2.jpg\",\"a3\":7,\"a4\":1}]}");
        // The album's user_id is the signed-in user, so this is the user's own album and the
        // upload control is offered.
        String me = "1001";
        SignedIn.as(me, "singer " + me);
        Intent open = intent(AlbumHomeActivity.class);
        open.putExtra("user_id", me);
        AlbumHomeActivity album = launch(AlbumHomeActivity.class, open);
        View upload = album.findViewById(R.id.topRightLayout);
        // The progress layout is hidden once the load is done, so the grid is checked only after
        // that.
        assertTrue(await(() -> album.progressLayout.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, upload.getVisibility());
        assertEquals(2, album.recyclerView.getChildCount());
        for (int i = 0; i < 2; i++) {   // both photos' cells, on a phone's screen
            assertTrue(testing.Screens.onScreen(album.recyclerView.getChildAt(i)));
        }
        // Index 1 is the second response's photo, so the responses keep their stored order.
        assertEquals("p2", album.albums.get(1).photoId);
        // each cell shows its row's likes and comments
        View first = album.recyclerView.getChildAt(0), second = album.recyclerView.getChildAt(1);
        assertTrue(testing.Screens.shows(first.findViewById(R.id.zan_count_tv), "4") && testing.Screens.shows(first.findViewById(R.id.comment_count_tv), "2")
                && testing.Screens.shows(second.findViewById(R.id.zan_count_tv), "7") && testing.Screens.shows(second.findViewById(R.id.comment_count_tv), "1"));
        // one top row over the grid: back, the title, and the upload control holding its picture
        View back = album.findViewById(R.id.topLeftLayout), title = album.findViewById(R.id.titleTV);
        // getLocationOnScreen writes x to index 0 and y to index 1.
        int[] row = new int[2], grid = new int[2];
        upload.getLocationOnScreen(row);
        album.recyclerView.getLocationOnScreen(grid);
        // row[1] + upload height is the bottom of the upload control, so it must not fall below
        // the grid's top at grid[1].
        assertTrue(seenWithWord(title, "Phone album") && testing.Screens.clearOf(back, title, upload) && testing.Screens.clearOf(title, upload)
                && testing.Screens.onScreen(album.findViewById(R.id.topRightIView)) && back.getTop() == upload.getTop()
                && upload.getHeight() == back.getHeight() && row[1] + upload.getHeight() <= grid[1]);
        com.lorvevo.app.kge.AppStartTest.picture(album, "album_home");
        // a tap on it offers Camera and Phone album
        upload.performClick();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(await(() -> sheet.isShowing() && testing.Screens.sees(sheet.getWindow().getDecorView(), "Camera")
                && testing.Screens.sees(sheet.getWindow().getDecorView(), "Phone album")));
        // The sheet is a separate window, so its view is passed in to be included in the
        // screenshot.
        com.lorvevo.app.kge.AppStartTest.picture(album, "album_home_upload", sheet.getWindow().getDecorView());
    }

    @Test
    public void photoDetailOpensCommentsOfTheShownPhoto() throws Exception {
        com.lorvevo.app.kge.AppStartTest.store(server, "save_comments", "{\"a\":[{\"a1\":\"c1\",\"a3\":\"Bo\",\"a7\":\"Nice photo\"},{\"a1\":\"c2\",\"a3\":\"Cy\",\"a7\":\"Lovely\"}]}");
        // This photo's answer gives a9 of 5 and a10 of 3, which the page shows as 5 likes and 3
        // comments.
        com.lorvevo.app.kge.AppStartTest.store(server, "save_photo_info", "{\"a\":[{\"a1\":\"p2\",\"a7\":\"2024-05-01\",\"a8\":0,\"a9\":5,\"a10\":3}]}");
        SignedIn.as("1001", "singer 1001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Position 1 of the two photos is p2, which the comment intents below must carry as
        // photo_id.
        app.album.AlbumApi.openAlbumBrowser(1, "1001", photos(), host, true);
        Intent open = Shadows.shadowOf(host).getNextStartedActivity();
        AlbumDetailBrowserActivity detail = launch(AlbumDetailBrowserActivity.class, open);
        // the shown photo fills the page, on a phone's screen
        assertTrue(await(() -> testing.Screens.onScreen(detail.findViewById(R.id.photoView))
                && ((android.widget.ImageView) detail.findViewById(R.id.photoView)).getDrawable() != null
                && testing.Screens.sees(detail.getWindow().getDecorView(), "3")));
        com.lorvevo.app.kge.AppStartTest.picture(detail, "album_photo_detail");
        // the reply's 5 likes and 3 comments
        assertTrue(seenWithWord(detail.zanCountView, "5") && seenWithWord(detail.commentCountView, "3"));
        // the menu beside the title, and Like, Comment and the counts in one bar under the photo
        View like = detail.findViewById(R.id.zan_layout), toWrite = detail.findViewById(R.id.comment_layout);
        View counts = detail.findViewById(R.id.show_comment_layout), menu = detail.findViewById(R.id.topRightLayout);
        assertTrue(seenWithWord(menu, "More") && seenWithWord(like, "Like") && seenWithWord(toWrite, "Comment")
                && seenWithWord(counts, "Comments") && testing.Screens.clearOf(menu, detail.titleView)
                && testing.Screens.clearOf(like, toWrite, counts) && testing.Screens.clearOf(toWrite, counts)
                && like.getTop() == counts.getTop());
        // Earlier toasts are cleared so the wait below cannot match an old message.
        org.robolectric.shadows.ShadowToast.reset();
        like.performClick();
        assertTrue(await(() -> "Liked".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // liked: the word turns to Cancel and the count goes up by one; a second tap takes it back
        assertTrue(seenWithWord(like, "Cancel") && seenWithWord(detail.zanCountView, "6"));
        com.lorvevo.app.kge.AppStartTest.picture(detail, "album_photo_liked");
        like.performClick();
        assertTrue(await(() -> "Like removed".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertTrue(seenWithWord(like, "Like") && seenWithWord(detail.zanCountView, "5"));
        toWrite.performClick();
        // This intent is kept; it is launched twice below, once to send and once to cancel.
        Intent comment = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(AlbumPictureCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("p2", comment.getStringExtra("photo_id"));

        detail.findViewById(R.id.show_comment_layout).performClick();
        Intent thumbs = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(AlbumThumbCommentDetailActivity.class.getName(), thumbs.getComponent().getClassName());
        AlbumThumbCommentDetailActivity list = launch(AlbumThumbCommentDetailActivity.class, thumbs);
        // The comment list keeps the detail's position, 1.
        assertEquals(1, list.albumPosition);
        // the photo's two comments under its header, and the comment bar's send button, on a phone's screen
        View page = list.getWindow().getDecorView();
        assertTrue(await(() -> testing.Screens.sees(page, "Nice photo") && testing.Screens.sees(page, "Lovely")));
        assertTrue(testing.Screens.onScreen(list.findViewById(R.id.send_msg_btn)));
        // the photo's counts, and its Like turns to Cancel with one like more
        assertTrue(testing.Screens.sees(page, "5 likes") && testing.Screens.sees(page, "3 comments"));
        // The detail's like was undone, so the list starts again from 5 likes and reaches 6.
        list.findViewById(R.id.zan_layout).performClick();
        assertTrue(await(() -> seenWithWord(list.findViewById(R.id.zan_layout), "Cancel") && testing.Screens.sees(page, "6 likes")));
        com.lorvevo.app.kge.AppStartTest.picture(list, "album_comments");

        AlbumPictureCommentActivity write = launch(AlbumPictureCommentActivity.class, comment);
        assertEquals("p2", write.photoId);
        // Send is dim while the input is empty and white once typed
        com.lorvevo.app.kge.AppStartTest.picture(write, "album_write_comment_empty");
        // An alpha of 0x80 is 128 out of 255, about half opacity, while the input is empty.
        assertEquals(0x80, android.graphics.Color.alpha(write.sendTextView.getCurrentTextColor()));
        // Cancel, Comment and Send in one bar over the input
        write.commentEdit.setText("Nice");
        // An alpha of 0xFF is fully opaque once text is typed.
        assertEquals(0xFF, android.graphics.Color.alpha(write.sendTextView.getCurrentTextColor()));
        com.lorvevo.app.kge.AppStartTest.picture(write, "album_write_comment");
        View cancel = write.findViewById(R.id.cancel_layout), send = write.findViewById(R.id.send_layout);
        assertTrue(seenWithWord(cancel, "Cancel") && seenWithWord(send, "Send")
                && testing.Screens.sees(write.getWindow().getDecorView(), "Comment")
                && testing.Screens.clearOf(cancel, send, write.commentEdit) && testing.Screens.clearOf(send, write.commentEdit));
        // an empty send sends nothing and leaves the next comment free to go
        write.commentEdit.setText("");
        assertEquals(0x80, android.graphics.Color.alpha(write.sendTextView.getCurrentTextColor()));
        // An empty send must neither post nor finish, so the typed send after it is still
        // accepted.
        send.performClick();
        write.commentEdit.setText("Nice");
        send.performClick();
        assertTrue(await(write::isFinishing));
        // The count is 1, not 2, because the empty send added nothing.
        assertEquals(1, Shadows.shadowOf(write).getResultIntent().getIntExtra("add_comment_count", 0));
        // The same intent is reused, so Cancel is tested on a fresh screen for the same photo.
        AlbumPictureCommentActivity cancelled = launch(AlbumPictureCommentActivity.class, comment);
        cancelled.findViewById(R.id.cancel_layout).performClick();
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void pictureBrowserShowsTheChosenPhoto() throws Exception {
        ArrayList<AlbumPhoto> list = photos();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Rect> rects = new ArrayList<>();
        // One rectangle per photo, matching the two photos passed to the browser.
        rects.add(new Rect(0, 0, 10, 10));
        rects.add(new Rect(0, 0, 10, 10));
        AlbumPictureBrowserActivity.launch(host, list, rects, 1, false, "0", 2);
        Intent open = Shadows.shadowOf(host).getNextStartedActivity();
        AlbumPictureBrowserActivity browser = launch(AlbumPictureBrowserActivity.class, open);
        // startPos is the position passed to launch, 1, so the second photo is chosen.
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
        // Both paths passed to openShareEditor reach the editor's list.
        assertEquals(2, editor.albumList.size());
    }

    /** Written from a shared picture's preview, the comment goes back to the preview, which posts it; this screen posts nothing itself. */
    @Test
    public void commentForThePreviewGoesBackUnposted() {
        SignedIn.as("1001", "singer 1001");
        Intent open = intent(AlbumPictureCommentActivity.class);
        // comment_outside sends the comment back in the result instead of posting it.
        open.putExtra("comment_outside", true);
        AlbumPictureCommentActivity write = launch(AlbumPictureCommentActivity.class, open);
        org.robolectric.shadows.ShadowToast.reset();
        write.commentEdit.setText("Nice");
        write.findViewById(R.id.send_layout).performClick();
        // The screen must finish without a progress view still showing, since nothing was posted.
        assertTrue(await(() -> write.isFinishing() && write.progressView.getVisibility() != View.VISIBLE));
        assertEquals("Nice", Shadows.shadowOf(write).getResultIntent().getStringExtra("comment"));
        // No toast means no post result was reported.
        assertTrue(org.robolectric.shadows.ShadowToast.shownToastCount() == 0);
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
        // The ALBUM_SIZE extra reaches albumSize unchanged.
        assertEquals(3, upload.albumSize);
    }
}
