/*
 * Opens the in-app browser activity, passes its controller a share order, and checks the
 * WebShareDialog that results. The order's fields are split by '|' and its target list by '$'.
 * Only the targets named in the order are shown, and a target not named is GONE. A tapped target
 * that cannot be served ends in a toast. Cancel closes the dialog. The dialog is read from the
 * controller's shareDialog field right after handleOrders returns, so it is already built and
 * showing by then.
 */
package app.dialog3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import testing.Screens;

/** The share sheet a web page opens for an image with its own list of targets. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WebShareDialogTest {

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aWebPagesImageShareShowsOnlyTheTargetsItNames() throws java.io.IOException {
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), WebViewOfBrowseActivity.class);
        open.putExtra("key_url", "http://127.0.0.1:1/index.html");
        open.putExtra("key_ui_type", 0);
        // Screens.launch returns the running activity, so its webPageController field can be used
        // directly.
        WebViewOfBrowseActivity page = Screens.launch(WebViewOfBrowseActivity.class, open);
        // type -1: the page's own targets, here WeChat friends and moments ("0$1")
        page.webPageController.handleOrders("http://open_share_image|-1|Title|http://localhost/page|0$1", null);

        WebShareDialog share = page.webPageController.shareDialog;
        assertTrue(share.dialog.isShowing());
        // the targets and the cancel are drawn on a phone's screen
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // The window is read after the main looper is idled, so layout has run and the text checks
        // see the drawn views.
        View window = share.dialog.getWindow().getDecorView();
        assertTrue(testing.Screens.sees(window, "Weixin") && testing.Screens.sees(window, "Moments")
                && testing.Screens.sees(window, "Cancel"));
        org.junit.Assert.assertNull(share.dialog.findViewById(android.R.id.title)); // no empty title band over them
        com.lorvevo.app.kge.AppStartTest.picture(page, "web_share", window);
        assertEquals(View.VISIBLE, share.dialog.findViewById(R.id.web_share_wechat_friend_layout).getVisibility());
        assertEquals(View.VISIBLE, share.dialog.findViewById(R.id.web_share_wechat_friend_circle_layout).getVisibility());
        // GONE rather than INVISIBLE, so the unnamed target takes no room in the sheet.
        assertEquals(View.GONE, share.dialog.findViewById(R.id.web_share_qq_layout).getVisibility());

        share.dialog.findViewById(R.id.web_share_wechat_friend_layout).performClick();
        // Robolectric's package manager has no such app installed, so the tap ends in the
        // not-installed toast.
        assertEquals(page.getString(R.string.not_install_weixin), ShadowToast.getTextOfLatestToast());
        // Cancel dismisses the dialog without sharing.
        share.dialog.findViewById(R.id.web_share_cancle_iv).performClick();
        assertFalse(share.dialog.isShowing());
    }
}
