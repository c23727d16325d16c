/*
 * Writes three consent values into the Bundle passed to accept, under the fixed keys
 * consent_string, fc_consent and iab_consent_info.
 */
package app.ads;

import android.os.Bundle;

public final class ConsentBundleWriter implements ValueSink {
   public final String consentString;
   public final String fcConsent;
   public final Bundle iabConsentInfo;

   @Override
   public final void accept(Object target) {
      // A target that is not a Bundle throws ClassCastException, and a null target throws
      // NullPointerException on the first put.
      Bundle bundle = (Bundle)target;
      bundle.putString("consent_string", this.consentString);
      bundle.putString("fc_consent", this.fcConsent);
      bundle.putBundle("iab_consent_info", this.iabConsentInfo);
   }

   public ConsentBundleWriter(String consentString, String fcConsent, Bundle iabConsentInfo) {
      this.consentString = consentString;
      this.fcConsent = fcConsent;
      this.iabConsentInfo = iabConsentInfo;
   }
}
