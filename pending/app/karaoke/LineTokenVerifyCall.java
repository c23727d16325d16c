/*
 * Verifies an access token at the auth API's oauth2/v2.1/verify endpoint. A failed response
 * returns an error with its code and error data, and nothing is stored. On success it stores the
 * access token, the expiry from the verify result, the current client time and the refresh token,
 * each encrypted, in shared preferences. It then returns a credential with the token, expiry,
 * issue time and the verified scopes.
 */
package app.karaoke;

import android.net.Uri;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineCredential;

import java.util.Collections;
import java.util.Map;

import lineapi.ApiResponse;
import lineauth.AuthApiClient;
import lineclient.TokenApiClient;
import linetoken.TokenCache;
import linetoken.TokenInfo;
import linetoken.VerifyResult;
import lineutil.UriUtils;

/**
 * The LINE SDK's token verify call (its TokenApiClient verifies an access token and caches it),
 * under shrunk names; R8 had merged it into TokenVerifyCallback. Nothing of the app creates it.
 */
public final class LineTokenVerifyCall implements TokenApiClient.TokenCall {
    /**
     * Must be a TokenApiClient; call casts it and reads its auth client and token cache.
     */
    public final Object owner;

    public LineTokenVerifyCall(Object obj) {
        this.owner = obj;
    }

    @Override
    public ApiResponse call(TokenInfo tokenInfo) {
        TokenApiClient client;
        client = (TokenApiClient) this.owner;
        AuthApiClient authApiClient = client.authApiClient;
        Uri uri = UriUtils.buildUri(authApiClient.apiBaseUri, "oauth2/v2.1", "verify");
        Map<String, String> params = UriUtils.buildParams("access_token", tokenInfo.accessToken);
        // No headers are sent; the token travels only as the access_token query parameter.
        ApiResponse response = authApiClient.httpClient.get(uri, Collections.emptyMap(), params, AuthApiClient.VERIFY_RESULT_PARSER);
        // The early return leaves the token cache untouched on failure.
        if (!response.isSuccess()) {
            return ApiResponse.error(response.responseCode, response.errorData);
        }
        VerifyResult verifyResult = (VerifyResult) response.getData();
        // The issue time is the device clock at verify time; the same value is stored and put into
        // the credential, so both count the expiry from it.
        long issuedClientTime = System.currentTimeMillis();
        TokenCache tokenCache = client.tokenCache;
        String accessToken = tokenInfo.accessToken;
        // The expiry comes from the server's verify result, while the refresh token comes from the
        // given token info.
        long expiresIn = verifyResult.expiresIn;
        String refreshToken = tokenInfo.refreshToken;
        // Each value is encrypted with the cache's encryptor before it is written to the private
        // preference file; apply() commits asynchronously, so the method returns before the write
        // reaches disk.
        tokenCache.context.getSharedPreferences(tokenCache.preferenceName, 0).edit().putString("accessToken", tokenCache.encryptor.encrypt(tokenCache.context, accessToken)).putString("expiresIn", tokenCache.encryptor.encrypt(tokenCache.context, String.valueOf(expiresIn))).putString("issuedClientTime", tokenCache.encryptor.encrypt(tokenCache.context, String.valueOf(issuedClientTime))).putString("refreshToken", tokenCache.encryptor.encrypt(tokenCache.context, refreshToken)).apply();
        LineAccessToken lineAccessToken = new LineAccessToken(tokenInfo.accessToken, verifyResult.expiresIn, issuedClientTime);
        return ApiResponse.success(new LineCredential(lineAccessToken, verifyResult.scopes));
    }
}
