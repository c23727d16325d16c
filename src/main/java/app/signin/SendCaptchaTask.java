/*
 * Defers an SMS captcha request: invoke asks the sign-in model's repository to send a captcha for
 * the phone to the mobileVerifyCode URL, maps the response through UrlResolver.urlExtractor and
 * returns that stream. Nothing is requested until invoke runs.
 */
package app.signin;

import kotlin.jvm.functions.Function0;

import app.karaoke.accompaniment.UrlResolver;
import app.util.ApiUrls;
import kotlin.jvm.internal.Lambda;

    public final class SendCaptchaTask extends Lambda implements Function0 {
        public final SignInModel signInModel;
        public final String phone;

        public SendCaptchaTask(SignInModel signInModel, String phone) {
            super(0);
            this.signInModel = signInModel;
            this.phone = phone;
        }

        @Override // Function0
        public Object invoke() {
            return this.signInModel.getRepository().requestSmsCaptcha(ApiUrls.mobileVerifyCode, this.phone).map(UrlResolver.urlExtractor);
        }
    }
