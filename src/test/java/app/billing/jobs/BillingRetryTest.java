package app.billing.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.audio3.LoginUtil;
import app.notice.NoticeManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.daldatia.base.ApiPaths;
import com.daldatia.base.UrlBuilder;
import com.daldatia.page.billing.Billing;
import com.daldatia.page.billing.BillingV5;
import com.lorvevo.app.kge.AppStartTest;
import com.sun.net.httpserver.HttpServer;
import com.welrafen.kcrypt.KCryptor;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/**
 * The billing retry as the app starts it: the app's billing connection starts the sign-in observer and
 * the collector of pendingOrders; a signed-in user's stored orders are verified again. The purchase is
 * the test's own (the Play stand-in sells nothing), and a server of the test's own answers the check.
 */
@RunWith(AndroidJUnit4.class)
public class BillingRetryTest {
    /** User 1001 as the billing flow encodes it for Play (as BillingRulesTest). */
    private static final String ACCOUNT_1001 = "Obzz8OO";
    private static final String REFUSED = "{\"o\":\"1\",\"m\":\"order refused\"}";

    private static HttpServer server;
    private static volatile String reply;
    /** The purchase checks the server was sent (query and body). */
    private static final List<String> checks = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (KCryptor.isEncrypted(body)) {
                body = KCryptor.decrypt(body);
            }
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("GooglePayValidateV2") || path.endsWith("CheckGoogleSubscription")) {
                checks.add(exchange.getRequestURI().getRawQuery() + " " + new String(body, StandardCharsets.UTF_8));
            }
            byte[] answer = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /** ServerUrlInfo's stored list of service addresses, each pointing at the test's server. */
    @Before
    public void pointAtServer() throws Exception {
        checks.clear();
        reply = REFUSED;
        AppStartTest.storeServiceAddresses("http://127.0.0.1:" + server.getAddress().getPort());
        // ApiPaths built its addresses as the app started, before this list was stored: built again
        // as ApiPaths builds it.
        ApiPaths.GooglePayValidateV2Path = UrlBuilder.appendUrlHeader(0, new StringBuilder(), "/servlet/v5/GooglePayValidateV2");
        ApiPaths.CheckGoogleSubscriptionPath = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/VipServer/CheckGoogleSubscription");
        // The app's billing connects as the app starts, with no one signed in yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The billing and its order table are one for the test class: the next test starts without orders. */
    @After
    public void signOut() throws Exception {
        Executors.newSingleThreadExecutor().submit(() -> {
            for (BillingInfo left : billing().getRepository().findByDeviceId("1001")) {
                billing().getRepository().deleteOrder(left.purchaseToken);
            }
        }).get();
        testing.SignedIn.reset();
    }

    /** The app's billing, as HeroApplication connected it. */
    private static BillingV5 billing() {
        return Billing.INSTANCE.billingV5;
    }

    /** User 1001's purchase as Play reports it to the app's billing listener; its check is answered. */
    private static void bought(String product, String token) throws Exception {
        Purchase purchase = new Purchase("{\"productId\":\"" + product + "\",\"purchaseState\":1,\"purchaseToken\":\""
                + token + "\",\"obfuscatedAccountId\":\"" + ACCOUNT_1001 + "\"}", "sig");
        int toasts = ShadowToast.shownToastCount();
        billing().onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""), Collections.singletonList(purchase));
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
    }

    /**
     * Runs the main looper (the retry waits 5 s before its check) until {@code done}, up to 10 s of the
     * machine's time (the request goes out on the network's own threads). The billing is one for the
     * test class: a test ends when its checks have been answered.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BillingInfo order(String token) throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> billing().getRepository().findOrder(token)).get();
    }

    /** The sign-in's notice, as SignInModel posts it once a user has signed in. */
    private static void signsIn(String userId) {
        testing.SignedIn.as(userId, "Singer");
        LoginUtil.postLoginFeature(1);
    }

    @Test
    public void aStoredOrderIsVerifiedAgainWhenItsUserSignsIn() throws Exception {
        testing.SignedIn.as("1001", "Singer");
        bought("kuro.consumable.diamond_110", "tok-r");
        assertEquals(1, checks.size());
        assertNotNull(order("tok-r"));

        reply = "{\"o\":\"0\",\"m\":\"\",\"a\":110,\"b\":7}";
        int toasts = ShadowToast.shownToastCount();
        signsIn("1001");
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(2, checks.size());
        assertTrue(checks.get(1).contains("tok-r"));
        // Verified: the balance the server gives is applied and the order is done with.
        assertEquals(110L, NoticeManager.getInstance().getPrimaryCount("1001"));
        assertNull(order("tok-r"));
    }

    @Test
    public void aRetryTheServerRefusesKeepsTheOrderAndTheUserUnpaid() throws Exception {
        testing.SignedIn.as("1001", "Singer");
        bought("kuro.consumable.diamond_33", "tok-x");
        long diamonds = NoticeManager.getInstance().getPrimaryCount("1001");

        int toasts = ShadowToast.shownToastCount();
        signsIn("1001");
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(2, checks.size());
        assertEquals("order refused", ShadowToast.getTextOfLatestToast());
        assertNotNull(order("tok-x"));
        assertEquals(diamonds, NoticeManager.getInstance().getPrimaryCount("1001"));
    }

    @Test
    public void aRefusedSubscriptionCheckKeepsTheVipOrderUnpaidAndSaysTheSubscriptionFailed() throws Exception {
        testing.SignedIn.as("1001", "Singer");
        reply = "{\"o\":\"1\",\"m\":\"\"}";
        bought("subscribe.vip.month", "tok-v");
        assertTrue(checks.get(0).contains("tok-v"));
        // The server gave no reason: the subscription's own text.
        assertEquals("The subscription failed", ShadowToast.getTextOfLatestToast());
        assertEquals(2, order("tok-v").purchaseState);

        int toasts = ShadowToast.shownToastCount();
        signsIn("1001");
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(2, checks.size());
        assertTrue(checks.get(1).contains("tok-v"));
        assertNotNull(order("tok-v"));
    }

    @Test
    public void anotherUsersSignInDoesNotRetryTheOrder() throws Exception {
        testing.SignedIn.as("1001", "Singer");
        bought("kuro.consumable.diamond_33", "tok-o");

        signsIn("1002");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, checks.size());
        assertNotNull(order("tok-o"));
    }
}
