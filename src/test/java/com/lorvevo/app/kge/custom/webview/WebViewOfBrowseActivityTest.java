/*
 * Opens the in-app web page from several entry points and checks what each shows. One test clicks
 * a link span that the server refuses, another uses a song book cell's command. Two open the page
 * on its own through openPage() and drive its web controller directly: a tel: link becomes a dial
 * intent, and a page command shows a two-button alert. The server is shared by the class and
 * started once.
 */
package com.lorvevo.app.kge.custom.webview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.widget.UrlSpan;
import com.daldatia.page.common.AdvertisingBase;
import com.daldatia.page.selrovex.main.SelroVexFragment;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import com.lorvevo.app.kge.AppStartTest;
import java.io.IOException;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import server.AppServer;
import testing.HomeTabs;
import testing.Screens;

/** The in-app web page: a link the server refuses shows the error page's close button; the TV page its bottom bar. */
@RunWith(AndroidJUnit4.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WebViewOfBrowseActivityTest {
    /**
     * Shared by all tests in the class; started once before them and stopped after them.
     */
    private static AppServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = AppStartTest.serve();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void aRefusedLinkShowsTheErrorPageWithItsCloseButton() throws IOException {
        // The stored answer to the link check is a refusal with its message; the page is expected
        // to show its error text error_message_07.
        AppStartTest.store(server, "save_url_result", "{\"o\":\"1\",\"m\":\"Unknown link\"}");
        FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The span's click starts the web page from the host that owns the clicked view; here that
        // is a bare activity.
        new UrlSpan("http://example.com/a").onClick(chat.getWindow().getDecorView()); // a link in a message
        // The started intent is relaunched as a real activity so its layout can be inspected.
        WebViewOfBrowseActivity page = Screens.launch(WebViewOfBrowseActivity.class, shadowOf(chat).getNextStartedActivity());
        View screen = page.getWindow().getDecorView();
        // The link check is answered asynchronously, so the test waits until the error text is
        // visible.
        assertTrue(Screens.await(() -> Screens.sees(screen, page.getString(R.string.error_message_07))));
        View close = page.findViewById(R.id.unknown_url_tv2);
        AppStartTest.picture(page, "web_error");
        assertTrue(Screens.onScreen(close));
        close.performClick();
        // The close button ends the page instead of leaving it blank.
        assertTrue(page.isFinishing());
    }

    @Test
    public void theSongBooksTvCellOpensTheTvPageWithItsScanAndHistoryButtons() throws IOException {
        HomeActivity home = HomeTabs.open("http://goto_home_ui");
        // Selects the song book tab; the song book fragment is created only afterwards, hence the
        // wait below.
        home.selectTab(com.lorvevo.app.kge.custom.BottomNavigationBar.NAV_ARENA, false); // the K-song tab
        Screens.await(() -> songBook(home.getSupportFragmentManager()) != null);
        // openUrl receives the same command a category cell sends, and it starts the web page from
        // the home activity.
        songBook(home.getSupportFragmentManager()).openUrl("http://go_tv_qrcode", "TV"); // a category cell's command
        WebViewOfBrowseActivity page = Screens.launch(WebViewOfBrowseActivity.class, shadowOf(home).getNextStartedActivity());
        View screen = page.getWindow().getDecorView();
        AppStartTest.picture(page, "web_tv");
        assertTrue(Screens.sees(screen, page.getString(R.string.kuro_tv_scan)) && Screens.sees(screen, page.getString(R.string.kuro_tv_histroy)));
        assertTrue(Screens.onScreen(page.findViewById(R.id.topRightIView))); // the top bar's reload button
        // No @After method closes the home tabs in this class, so the test closes them itself.
        HomeTabs.closeAll();
    }

    @Test
    public void aPhoneNumberLinkOnThePageOpensTheDialerWithThatNumber() {
        WebViewOfBrowseActivity page = openPage();
        android.webkit.WebView web = page.webPageController.webView;
        // The page's WebViewClient is called directly with the URL, as when a user taps the link;
        // a tel: URL must become a dial intent, not a page load.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:0212345678"); // the link tapped
        android.content.Intent dial = shadowOf(page).getNextStartedActivity();
        org.junit.Assert.assertEquals(android.content.Intent.ACTION_DIAL, dial.getAction());
        org.junit.Assert.assertEquals("tel:0212345678", dial.getDataString());
    }

    /** A web page opened on its own, with no page behind it. */
    private static WebViewOfBrowseActivity openPage() {
        // The URL is on the loopback address, and only the page's own controls are checked, not
        // its content.
        android.content.Intent open = com.lorvevo.app.kge.WebPages.intent(WebViewOfBrowseActivity.class);
        open.putExtra("key_url", "http://127.0.0.1:1/index.html");
        open.putExtra("key_ui_type", 0);
        WebViewOfBrowseActivity page = Screens.launch(WebViewOfBrowseActivity.class, open);
        return page;
    }

    @Test
    public void aPagesTwoButtonAlertShowsBothLabels() {
        WebViewOfBrowseActivity page = openPage();
        // The command's argument is hex-encoded JSON holding the alert text and both button
        // labels.
        page.webPageController.handleOrders("http://show_phone_alert|" + app.util.KuroAppUtils.hexEncode(
                "{\"a\":\"3\",\"b\":\"Call the shop?\",\"btn1\":\"Call\",\"btn2\":\"Later\"}"), null);
        Screens.await(() -> true);
        // The newest dialog is the alert raised by that command.
        View alert = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Screens.shows(alert, "Call") && Screens.shows(alert, "Later"));
    }

    /**
     * Searches depth-first through each fragment and its child fragments; returns the first
     * SelroVexFragment found, or null if there is none yet.
     */
    private static AdvertisingBase<?> songBook(androidx.fragment.app.FragmentManager fragments) {
        for (androidx.fragment.app.Fragment f : fragments.getFragments()) {
            AdvertisingBase<?> inner = f instanceof SelroVexFragment ? (AdvertisingBase<?>) f : songBook(f.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
