package app.common;

import app.exception.NetworkException;
import app.net.NetworkManager;
import app.util.ApiUrls;
import app.util.KuroAppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Publishes the share page's text to its target (share type 6, the star song's publication): posts
 * the user, the target and the text, and answers the server's reply, "0" when it is published.
 */
public final class ShareLauncher {
    private final NetworkManager http = new NetworkManager();

    public String share(String targetId, String content, String userId) throws NetworkException {
        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        }
        try {
            String params = "userId=" + userId + "&targetId=" + targetId
                    + "&content=" + URLEncoder.encode(content == null ? "" : content, "utf-8");
            return http.sendPostString(ApiUrls.publishShareUrl, KuroAppUtils.encryptString(params));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
