package app.karaoke.youtube3;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;

import yk.e_2;

/**
 * The LINE SDK's token revoke call (its client revokes a refresh token and then clears its local
 * token), under shrunk names; R8 had merged it into ActionDispatcher. Nothing of the app creates
 * it.
 */
public final class LineTokenRevokeCall implements xk.b_2.a_2 {
    public final Object target;

    public LineTokenRevokeCall(Object target) {
        this.target = target;
    }

    @Override
    public vk.b_2 a(e_2 token) {
        xk.b_2 client = (xk.b_2) this.target;
        zk.d_2 authClient = client.b;
        String channelId = client.a;
        // Builds the token revoke endpoint under the "oauth2/v2.1" path from the auth client's
        // base value.
        Uri uri = cl.a_2.c(authClient.d, "oauth2/v2.1", "revoke");
        // Revocation sends the refresh token along with the channel id used as client id.
        Map<String, String> params = cl.a_2.b("refresh_token", token.d, "client_id", channelId);
        vk.b_2 response = authClient.e.g(uri, Collections.emptyMap(), params, zk.d_2.i);
        if (response.d()) {
            // Local cleanup runs only after the server confirms success; a failed response is
            // passed back unchanged.
            client.d.a();
        }
        return response;
    }
}
