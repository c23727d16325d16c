/*
 * Opens the store as a signed-in user under Robolectric and checks its pager tabs, fragments and
 * views. A plain host activity asks StoreActivity to launch, and the recorded intent is then
 * replayed into a real StoreActivity. Tests that need server data first start an AppServer and
 * point the service addresses and the rebuilt store paths at it. They then register canned JSON
 * answers, so the store's requests get those answers. The server field and the signed-in account
 * are shared state, and the two After methods clear them after each test. StoreVipTest reuses
 * openStore, launchStore and fragment.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.account.AccountBindingManager;
import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;


import com.daldatia.page.store.StoreActivity;

import java.time.Duration;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.util.GamePrefs;
import com.daldatia.base.ApiPaths;
import com.daldatia.base.UrlBuilder;
import com.lorvevo.app.kge.AppStartTest;
import java.io.IOException;
import server.AppServer;
import testing.Screens;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The store, as a signed-in user opens it: its tabs, the diamond reward and the reward rules. */
@RunWith(AndroidJUnit4.class)
public class StoreJobsTest {
    /**
     * Only serve sets this field, so it stays null in tests that never call serve. That is why
     * stopServer checks for null.
     */
    private AppServer server;

    /** The server stand-in, with the app's service addresses pointing at it; ApiPaths built the store's as the app started, so it is built again as ApiPaths builds it. */
    private AppServer serve() throws IOException {
        server = new AppServer().start(0);
        AppStartTest.storeServiceAddresses(server.baseUrl().replaceAll("/$", ""));
        // The field is static. Without this reassignment, the diamond-store request would still
        // use the address that was captured when the app started.
        ApiPaths.GainDiamondStoreInfoPath = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/GainDiamondStoreInfo");
        return server;
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** No one signed in after the test: the account manager is one per process and outlives it. */
    @org.junit.After
    public void signOut() {
        // Runs after every test, including tests that never sign in, so the next test never
        // inherits a signed-in account.
        testing.SignedIn.guest();
    }

    /** A signed-in user as sign-in stores one: the account row (value 1) and the login id. */
    static void signIn(String id) {
        // StoreVipTest calls this too. The nickname is fixed and only the id varies.
        testing.SignedIn.as(id, "Singer");
    }

    static StoreActivity openStore() {
        signIn("1001");
        return launchStore();
    }

    static StoreActivity launchStore() {
        // StoreActivity.launch only records a start intent on the host's shadow. The store is then
        // built from that intent, so it receives the same extras a real start would carry.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StoreActivity.launch(host, null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, started).setup().get();
        // Waits for the pager adapter before returning, so callers can read tab counts and
        // fragments straight away.
        assertTrue(testing.Screens.await(() -> store.getViewPager().getAdapter() != null));
        return store;
    }

    static <T extends Fragment> T fragment(StoreActivity store, Class<T> type) {
        // Returns the first attached fragment of the requested class, or null when none is
        // attached. withoutVipTheGrowthFundStaysClosed relies on that null to show a page was
        // never created.
        for (Fragment f : store.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void withoutVipTheGrowthFundStaysClosed() {
        // With this pref set to 1, a non-VIP store has three tabs and the third is a web page, as
        // the next test checks.
        GamePrefs.putInt2("CONFIG_PROTOCOL_JSON_006", 1);
        StoreActivity store = openStore();
        assertEquals(false, store.isVip());
        // The growth fund's slot shows the VIP page to buy instead.
        store.getViewPager().setCurrentItem(2);
        // Idling the main looper lets the pager create the fragment for slot 2 before the lookups
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, fragment(store, GrowthFundFragment.class));
        assertNotNull(fragment(store, webview.WebViewFragment.class));
    }

    @Test
    public void aNonVipSeesTheStoresWebTab() {
        GamePrefs.putInt2("CONFIG_PROTOCOL_JSON_006", 1);
        StoreActivity store = openStore();
        assertEquals(false, store.isVip());
        // Three tabs here, against two in the diamond test, which does not set this pref.
        assertEquals(3, store.getViewPager().getAdapter().getCount());
        // The web page's player bridge builds a KPlayer, whose class loads the engine's libraries (rpsl, KAudio).
        store.getViewPager().setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        webview.WebViewFragment web = fragment(store, webview.WebViewFragment.class);
        assertNotNull(web);
        android.webkit.WebView page = web.getView().findViewById(R.id.web_fragment_view);
        // A recorded last URL shows that the page started loading. The named JavaScript interface
        // shows that the player bridge was attached to the WebView.
        assertNotNull(shadowOf(page).getLastLoadedUrl());
        assertNotNull(shadowOf(page).getJavascriptInterface("MediaPlayerDemo"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theDiamondTabShowsTheServersProductsUnderTheRewardHeader() throws Exception {
        // The answer holds two products plus one adInfo block. The list therefore expects three
        // items, and position 0 goes to the reward header ahead of the products.
        AppStartTest.store(serve(), "SaveGainDiamondStoreInfo", "{\"diamondStore\":[{\"productName\":\"300\",\"productType\":2,"
                + "\"showedPrice\":30,\"amount\":300},{\"productName\":\"110\",\"productType\":1,\"showedPrice\":90,\"amount\":110}],\"userInfo\":{\"userName\":\"Mia\",\"diamondNum\":120,\"coinNum\":5},"
                + "\"adInfo\":[{\"adImg\":\"\",\"topTitle\":\"Free diamonds\",\"middleTitle\":\"One a day\",\"rewardExplainList\":[\"Rules\",\"Watch an ad\",\"Get a diamond\"],"
                + "\"watchMoveStr\":\"Watch\",\"timeTitle\":\"Tomorrow\",\"lastWatchCountStr\":\"Left: \",\"lastCount\":3,\"hasWatchStore\":1}]}");
        StoreActivity store = openStore();
        // Two store tabs without the server's extra tabs; the first is the diamond list.
        assertEquals(2, store.getViewPager().getAdapter().getCount());
        StoreFragment page = fragment(store, StoreFragment.class);
        assertEquals(0, page.layoutMode);
        RecyclerView rows = page.getView().findViewById(R.id.storeRecyclerView);
        assertTrue(Screens.await(() -> rows.getAdapter().getItemCount() == 3));
        // Advances the main looper's clock by two seconds, so tasks posted with a delay run before
        // the list is laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Measures and lays out the list by hand at 720x1280 pixels so its rows get view holders.
        // findViewHolderForAdapterPosition returns null for rows that were never laid out.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        assertEquals("Free diamonds", ((TextView) page.rootView4.findViewById(R.id.store_diamond_title)).getText().toString());
        // Position 1 is the first product, because position 0 is the header. It shows showedPrice
        // 30 from the answer.
        assertEquals("30", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.store_item_price)).getText().toString());
        // the header's name and balances and the reward's title, on a phone's screen
        View screen = store.getWindow().getDecorView();
        // Mia is userName and 120 is diamondNum, both from the answer's userInfo.
        assertTrue(Screens.await(() -> Screens.sees(screen, "Mia") && Screens.sees(screen, "120") && Screens.sees(screen, "Free diamonds")));
        // the tabs' titles and the reward's button as the server's row gives them
        rows.requestLayout();
        AppStartTest.picture(store, "store_diamonds");
        // The button joins watchMoveStr with lastWatchCountStr and lastCount on a second line:
        // "Watch", then "Left: 3".
        assertTrue(Screens.sees(screen, "Diamonds") && Screens.sees(screen, "Coins") && Screens.sees(screen, "Watch\nLeft: 3"));
        // each row's amount and its unit, a word apart
        assertTrue(Screens.sees(screen, "300 coins") && Screens.sees(screen, "110 diamonds"));

        // The assistance control inside the header opens the rules as a dialog that is a child
        // fragment of the store page.
        page.rootView4.findViewById(R.id.assistance).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RewardExplainDialog rules = null;
        // If more than one RewardExplainDialog were attached, the last one found is kept.
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof RewardExplainDialog) rules = (RewardExplainDialog) f;
        }
        assertEquals("Rules", ((TextView) rules.getView().findViewById(android.R.id.title)).getText().toString());
        // The first entry of rewardExplainList becomes the title. The remaining two entries are
        // joined with a newline into the message.
        assertEquals("Watch an ad\nGet a diamond", ((TextView) rules.getView().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void anExchangeShowsTheNewBalancesInTheHeader() throws Exception {
        AppServer server = serve();
        // This flow also calls the coin-for-diamond exchange and the verify code. The exchange
        // path is rebuilt and the verify-code URL is repointed, so both requests reach the server
        // started here.
        ApiPaths.NewBuyCoinByDiamondPath = UrlBuilder.appendUrlHeader(2, new StringBuilder(), "/api/v4/NewBuyCoinByDiamond");
        app.util.ApiUrls.VERIFY_CODE = server.baseUrl() + "verify_code";
        AppStartTest.store(server, "SaveGainDiamondStoreInfo", "{\"diamondStore\":[{\"productName\":\"300\",\"productType\":2,\"showedPrice\":30,\"amount\":300},"
                + "{\"productName\":\"600\",\"productType\":2,\"showedPrice\":60,\"amount\":600}],\"userInfo\":{\"userName\":\"Mia\",\"diamondNum\":120,\"coinNum\":5}}");
        AppStartTest.store(server, "save_verify_code", "{\"a\":\"c1\"}");
        // The exchange answer carries 305 under a and 60 under b. The header later shows 60
        // diamonds and 305 coins, so b is read as the diamond balance and a as the coin balance.
        AppStartTest.store(server, "api/v4/SaveNewBuyCoinByDiamond", "{\"a\":305,\"b\":60}");
        StoreActivity store = openStore();
        RecyclerView rows = fragment(store, StoreFragment.class).getView().findViewById(R.id.storeRecyclerView);
        assertTrue(Screens.await(() -> rows.getAdapter().getItemCount() == 2));
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        // Taps the second product, 600 coins for a price of 60. The dialog it opens is confirmed
        // through its positive button.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The exchange confirmed: the header shows the balances the server answers.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();

        TextView diamonds = store.findViewById(R.id.store_user_diamond);
        // The header started at 120 diamonds and 5 coins from userInfo, so reaching 60 shows the
        // exchange answer has been applied.
        assertTrue(Screens.await(() -> "60".contentEquals(diamonds.getText())));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The coin check runs only after two more seconds of looper time, so later header updates
        // have run by then.
        assertEquals("305", ((TextView) store.findViewById(R.id.store_user_coin)).getText().toString());
    }
}
