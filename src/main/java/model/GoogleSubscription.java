package model;

import app.chorus.UserAccountInfo;

/**
 * The reply of the server's check of a Google Play in-app purchase (NetworkApi.googlePayValidate,
 * GooglePayValidateV2): the status and, like the growth fund's check (GrowthFundValidate), the
 * user's balance after the purchase, which BillingV5 hands to Billing.applyValidateResult.
 */
public class GoogleSubscription extends UserAccountInfo {
}
