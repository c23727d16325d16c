package app.karaoke;

import android.net.Uri;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.audio3.Utils;
import app.dialog2.BaseDialogFragment2;
import app.ui.IndicatorView;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineCredential;
import com.lorvevo.app.kge.R;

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
 * Serves two roles, casting owner to a KaraokeFragment or to a TokenApiClient depending on which
 * interface method is called, so owner must match the role in use.
 */
public final class TokenVerifyCallback implements BaseDialogFragment2.DismissListener, TokenApiClient.TokenCall {
    public final Object owner;

    public TokenVerifyCallback(Object obj) {
        this.owner = obj;
    }

    @Override
    public void onFragmentDismissed(DialogFragment dialogFragment) {
        Fragment fragment;
        fragment = (KaraokeFragment) this.owner;
        int index = KaraokeFragment.DEFAULT_INDEX2;
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            // Flag 32 marks the hint as already shown, so it appears at most once per flag state.
            if (IndicatorView.isIndicatorFlagSet(32)) {
                return;
            }
            // The flag is set only when show() reports success, so a failed show is retried on the
            // next dismissal.
            if (IndicatorView.show(activity, (int) R.string.interactive_sound_effect_10, 3, 81, Utils.dpToPx(activity, 21.0f), 0, 0, Utils.dpToPx(activity, 45.0f), 0)) {
                IndicatorView.setIndicator(32);
            }
        }
    }

    @Override
    public ApiResponse call(TokenInfo tokenInfo) {
        TokenApiClient client;
        client = (TokenApiClient) this.owner;
        AuthApiClient authApiClient = client.authApiClient;
        Uri uri = UriUtils.buildUri(authApiClient.apiBaseUri, "oauth2/v2.1", "verify");
        Map<String, String> params = UriUtils.buildParams("access_token", tokenInfo.accessToken);
        ApiResponse response = authApiClient.httpClient.get(uri, Collections.emptyMap(), params, AuthApiClient.VERIFY_RESULT_PARSER);
        // A failed verify passes its code and error data through, and nothing is cached.
        if (!response.isSuccess()) {
            return ApiResponse.error(response.responseCode, response.errorData);
        }
        VerifyResult verifyResult = (VerifyResult) response.getData();
        // The issue time is taken on the client after verify returns, so expiry is counted from
        // local receipt, not server issue.
        long issuedClientTime = System.currentTimeMillis();
        TokenCache tokenCache = client.tokenCache;
        String accessToken = tokenInfo.accessToken;
        long expiresIn = verifyResult.expiresIn;
        String refreshToken = tokenInfo.refreshToken;
        // Every value, including expiresIn and issue time, is encrypted as a string; apply()
        // writes asynchronously, so the returned credential may precede the stored copy.
        tokenCache.context.getSharedPreferences(tokenCache.preferenceName, 0).edit().putString("accessToken", tokenCache.encryptor.encrypt(tokenCache.context, accessToken)).putString("expiresIn", tokenCache.encryptor.encrypt(tokenCache.context, String.valueOf(expiresIn))).putString("issuedClientTime", tokenCache.encryptor.encrypt(tokenCache.context, String.valueOf(issuedClientTime))).putString("refreshToken", tokenCache.encryptor.encrypt(tokenCache.context, refreshToken)).apply();
        LineAccessToken lineAccessToken = new LineAccessToken(tokenInfo.accessToken, verifyResult.expiresIn, issuedClientTime);
        return ApiResponse.success(new LineCredential(lineAccessToken, verifyResult.scopes));
    }
}
