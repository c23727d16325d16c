/*
 * Turns a login status reply bundle into one of three outcomes on the response callback. A bundle
 * that names an error type leads to b with an exception. A bundle with a token, permissions and a
 * user id leads to c with a new access token. Anything else, including a null bundle, leads to a()
 * after logger.a is called with the logger ref. The error and success paths also log a
 * status-complete event that carries the result code.
 */
package app.share;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginMethodHandler;
import com.facebook.login.o_2;
import com.facebook.login.r;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import mc.k0_2;
import mc.p0_2;

import xb.e0_2;

/**
 * Facebook login's status listener (the library's, under shrunk names) that stood merged in
 * LoginStatusCallback: the four values are the logger ref, logger, callback and app id. Nothing in
 * the app creates it.
 */
public final class FacebookLoginStatusListener implements k0_2.b_2 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public FacebookLoginStatusListener(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void a(Bundle bundle) {
        String loggerRef = (String) this.first;
        o_2 logger = (o_2) this.second;
        e0_2 responseCallback = (e0_2) this.third;
        String applicationId = (String) this.fourth;
        r.a_2 companion = r.f_4;
        if (bundle != null) {
            String errorType = bundle.getString("com.facebook.platform.status.ERROR_TYPE");
            String errorDescription = bundle.getString("com.facebook.platform.status.ERROR_DESCRIPTION");
            // Any error type leads to the error path, even with no description; the message reads
            // type, colon and description, e.g. "X: null" when none is given.
            if (errorType != null) {
                xb.m_2 exception = new xb.m_2(errorType + ": " + errorDescription);
                // Logging runs only when rc.a_2.b returns false for the logger. A logging failure
                // is passed to rc.a_2.a instead of stopping the callback below.
                if (!rc.a_2.b(logger)) {
                    try {
                        Bundle loggingBundle = o_2.a_2.a(o_2.d, loggerRef);
                        loggingBundle.putString("2_result", LoginClient.Result.Code.ERROR.getLoggingValue());
                        loggingBundle.putString("5_error_message", exception.toString());
                        logger.b.a("fb_mobile_login_status_complete", loggingBundle);
                    } catch (Throwable throwable) {
                        rc.a_2.a(throwable, logger);
                    }
                }
                responseCallback.b(exception);
                return;
            }
            String accessTokenString = bundle.getString("com.facebook.platform.extra.ACCESS_TOKEN");
            Date expires = p0_2.o(bundle, "com.facebook.platform.extra.EXPIRES_SECONDS_SINCE_EPOCH", new Date(0L));
            Collection<String> permissions = bundle.getStringArrayList("com.facebook.platform.extra.PERMISSIONS");
            String signedRequest = bundle.getString("signed request");
            String graphDomain = bundle.getString("graph_domain");
            Date dataAccessExpiration = p0_2.o(bundle, "com.facebook.platform.extra.EXTRA_DATA_ACCESS_EXPIRATION_TIME", new Date(0L));
            String userId = null;
            // A user id is derived only from a present, non-empty signed request; without one,
            // userId stays null and the check below fails.
            if (!(signedRequest == null || signedRequest.length() == 0)) {
                userId = LoginMethodHandler.j(signedRequest);
            }
            // A missing or empty token, no permissions, or no user id each lead to the no-result
            // path; e.g. a valid token with an empty permission list still counts as no login.
            if ((accessTokenString == null || accessTokenString.length() == 0 ? 1 : 0) != 0 || (permissions == null || permissions.isEmpty()) || (userId == null || userId.length() == 0)) {
                logger.a(loggerRef);
                responseCallback.a();
                return;
            }
            AccessToken accessToken = new AccessToken(accessTokenString, applicationId, userId, permissions, null, null, null, expires, null, dataAccessExpiration, graphDomain);
            // The token is handed to AccessToken.n0.d, and Profile.j0.a() runs, before the success
            // is logged and passed to the callback.
            AccessToken.n0.d(accessToken);
            Profile.j0.a();
            if (!rc.a_2.b(logger)) {
                try {
                    Bundle loggingBundle = o_2.a_2.a(o_2.d, loggerRef);
                    loggingBundle.putString("2_result", LoginClient.Result.Code.SUCCESS.getLoggingValue());
                    logger.b.a("fb_mobile_login_status_complete", loggingBundle);
                } catch (Throwable throwable) {
                    rc.a_2.a(throwable, logger);
                }
            }
            responseCallback.c(accessToken);
            return;
        }
        // A null bundle is handled like an incomplete reply: the logger ref is passed to logger.a
        // and the callback gets a().
        logger.a(loggerRef);
        responseCallback.a();
    }
}
