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
import com.daldatia.page.billing.Billing;
import com.daldatia.page.billing.BillingV5;
import com.lorvevo.app.kge.AppStartTest;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/**
 * The billing retry as the app starts it: the app's billing connection starts the sign-in observer and
 * the collector of pendingOrders; a signed-in user's stored orders are verified again. The purchase is
 * the test's own (the Play stand-in sells nothing); the server stand-in answers the check.
 */
@RunWith(AndroidJUnit4.class)
public class BillingRetryTest {
    /** User 1001 as the billing flow encodes it for Play (as BillingRulesTest). */
    private static final String ACCOUNT_1001 = "Obzz8OO";
    private static final String REFUSED = "{\"o\":\"1\",\"m\":\"order refused\"}";

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStartTest.serve();
    }

    /** The server stand-in's answer to the purchase check (GooglePayValidateV2), as the server gives it. */
    private static void answer(String json) throws Exception {
        AppStartTest.store(server, "servlet/v5/save_GooglePayValidateV2", json);
    }

    @Before
    public void refuse() throws Exception {
        answer(REFUSED);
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
        assertNotNull(order("tok-r"));

        answer("{\"o\":\"0\",\"m\":\"\",\"a\":110,\"b\":7}");
        int toasts = ShadowToast.shownToastCount();
        signsIn("1001");
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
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
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("order refused", ShadowToast.getTextOfLatestToast());
        assertNotNull(order("tok-x"));
        assertEquals(diamonds, NoticeManager.getInstance().getPrimaryCount("1001"));
    }

    @Test
    public void aRefusedSubscriptionCheckKeepsTheVipOrderUnpaidAndSaysTheSubscriptionFailed() throws Exception {
        testing.SignedIn.as("1001", "Singer");
        AppStartTest.store(server, "VipServer/saveGoogleSubscription", "{\"o\":\"1\",\"m\":\"\"}");
        bought("subscribe.vip.month", "tok-v");
        // The server gave no reason: the subscription's own text.
        assertEquals("The subscription failed", ShadowToast.getTextOfLatestToast());
        assertEquals(2, order("tok-v").purchaseState);

        int toasts = ShadowToast.shownToastCount();
        signsIn("1001");
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        // checked again and refused again: the order stays
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertNotNull(order("tok-v"));
    }

    @Test
    public void anotherUsersSignInDoesNotRetryTheOrder() throws Exception {
        testing.SignedIn.as("1001", "Singer");
        bought("kuro.consumable.diamond_33", "tok-o");

        int toasts = ShadowToast.shownToastCount();
        signsIn("1002");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNotNull(order("tok-o"));
    }
}
