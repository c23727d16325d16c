/*
 * Exercises BillingV5 and the store helpers around it, with users signed in through
 * testing.SignedIn. Purchases are fed to onPurchasesUpdated and the main looper is idled; orders
 * are then looked up through the billing repository on another thread. The tests cover which
 * user's purchase is saved, that an acknowledged growth fund leaves no order, the toast for a
 * cancelled or refused purchase, how BillingRestoreConsumer treats a reply by its o field, and
 * that VerifyCodeMapper throws on a refused code.
 */
package com.daldatia.page.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.billing.jobs.BillingInfo;
import app.chorus.VerifyCodeResult;
import app.notice.NoticeManager;
import app.store.BillingRestoreConsumer;
import app.store.DiamondStoreInfo;
import app.store.SecretEnabledProvider;
import app.store.VerifyCodeMapper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.daldatia.base.ApiException;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The purchase rules billing rests on: whose purchase is kept, what a refusal shows, when a balance is applied. */
@RunWith(AndroidJUnit4.class)
public class BillingRulesTest {
    /** User 1001 as the billing flow encodes it for Play (digit table O, check characters of its MD5). */
    private static final String ACCOUNT_1001 = "Obzz8OO";

    @After
    public void signOut() {
        testing.SignedIn.reset();
    }

    /**
     * Builds a purchased Purchase (purchaseState 1) from JSON, always under the ACCOUNT_1001
     * account id, and delivers it as an OK update. Idling lets the main-looper work finish before
     * the caller checks.
     */
    private static void purchase(BillingV5 billing, String product, String token) throws Exception {
        Purchase bought = new Purchase("{\"productId\":\"" + product + "\",\"purchaseState\":1,\"purchaseToken\":\""
                + token + "\",\"obfuscatedAccountId\":\"" + ACCOUNT_1001 + "\"}", "sig");
        billing.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""), Collections.singletonList(bought));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The saved order, read off the main thread as Room asks. */
    private static BillingInfo order(BillingV5 billing, String token) throws Exception {
        // A new single-thread executor runs the lookup and get() blocks until it returns, so the
        // query never runs on the main thread.
        return Executors.newSingleThreadExecutor().submit(() -> billing.getRepository().findOrder(token)).get();
    }

    @Test
    public void aPurchaseIsKeptForItsOwnUserOnly() throws Exception {
        // Signed in as 1002, a purchase carrying 1001's account id must not be saved.
        testing.SignedIn.as("1002", "Other");
        BillingV5 billing = new BillingV5();
        purchase(billing, "kuro.consumable.diamond_33", "tok-a");
        assertNull(order(billing, "tok-a"));

        testing.SignedIn.as("1001", "Singer");
        purchase(billing, "kuro.consumable.diamond_33", "tok-b");
        // Saved before the server's check, which cannot be had here: the order waits for a retry.
        assertNotNull(order(billing, "tok-b"));
        assertEquals("1001", order(billing, "tok-b").userId);
    }

    @Test
    public void anAcknowledgedGrowthFundIsConsumedNotVerifiedAgain() throws Exception {
        testing.SignedIn.as("1001", "Singer");
        BillingV5 billing = new BillingV5();
        Purchase fund = new Purchase("{\"productId\":\"kuro.non_consumable.growth_fund\",\"purchaseState\":1,\"acknowledged\":true,"
                + "\"purchaseToken\":\"tok-f\",\"obfuscatedAccountId\":\"" + ACCOUNT_1001 + "\"}", "sig");
        billing.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""), Collections.singletonList(fund));
        shadowOf(Looper.getMainLooper()).idle();
        // The JSON marks the fund acknowledged, and no order is stored for tok-f.
        assertNull(order(billing, "tok-f"));
    }

    @Test
    public void aCancelledOrFailedPurchaseToastsItsReason() {
        BillingV5 billing = new BillingV5();
        // The purchase list is null for both failures. The toast is the fixed cancel text for
        // USER_CANCELED and the result's debug message for BILLING_UNAVAILABLE.
        billing.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.USER_CANCELED, ""), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Payment cancelled", ShadowToast.getTextOfLatestToast());

        billing.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, "no billing on this device"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no billing on this device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRestoredBalanceIsAppliedOnlyFromASuccessfulReply() {
        testing.SignedIn.as("1001", "Singer");
        String reply = "{\"o\":\"%s\",\"userInfo\":{\"userID\":\"1001\",\"diamondNum\":40,\"coinNum\":7}}";
        // With o set to "1", SecretEnabledProvider then reports true. With o set to "0", the
        // diamond and coin counts 40 and 7 are stored for user 1001 and the provider reports
        // false.
        new BillingRestoreConsumer(true).accept(new Gson().fromJson(String.format(reply, "1"), DiamondStoreInfo.class));
        assertTrue((Boolean) SecretEnabledProvider.INSTANCE.invoke());

        new BillingRestoreConsumer(true).accept(new Gson().fromJson(String.format(reply, "0"), DiamondStoreInfo.class));
        assertEquals(40L, NoticeManager.getInstance().getPrimaryCount("1001"));
        assertEquals(7L, NoticeManager.getInstance().getSecondaryCount("1001"));
        assertEquals(false, SecretEnabledProvider.INSTANCE.invoke());
    }

    @Test(expected = ApiException.class)
    public void aRefusedVerifyCodeStopsTheExchange() {
        VerifyCodeResult refused = new Gson().fromJson("{\"o\":\"1\",\"m\":\"no\"}", VerifyCodeResult.class);
        // An o of "1" in the reply is read as a refusal, so apply throws ApiException, which the
        // test expects.
        new VerifyCodeMapper(null, 10).apply(refused);
    }
}
