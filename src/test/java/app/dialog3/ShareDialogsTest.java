package app.dialog3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.webview.WebPageController;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.manager.ShareManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The share sheet lists its channels, which ask a guest to sign in; a web page's share offers WeChat, which is not installed here. */
@RunWith(AndroidJUnit4.class)
public class ShareDialogsTest {
    @Test
    public void theShareSheetListsTheChannelsAndAChannelAsksAGuestToSignIn() {
        testing.SignedIn.guest();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ShareManager(host).showShareChannels(R.string.app_k_room_40);
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(host.getString(R.string.app_k_room_40),
                ((TextView) dialog.findViewById(R.id.dialog_share_title)).getText().toString());
        // song area taken out as the top entry; LINE, Facebook, Messenger, WeChat, Moments in the grid
        assertEquals(1, dialog.selectedItem.id);
        GridView grid = dialog.getShareGrid();
        assertEquals(5, grid.getAdapter().getCount());

        // the guest taps LINE: the sheet closes and the sign-in page opens
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
        assertTrue(host.getSupportFragmentManager().getFragments().get(0) instanceof app.signin.SignInDialog);
    }

    @Test
    public void aWebPagesShareToFriendsSaysWeChatIsMissing() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebPageController controller = new WebPageController(host);
        controller.showShareSheet("Title", "http://localhost/page");
        controller.shareSheet.itemsLayout.getChildAt(0).performClick();
        assertNotNull(controller.shareDialog);
        assertEquals(host.getString(R.string.not_install_weixin), ShadowToast.getTextOfLatestToast());
    }
}
