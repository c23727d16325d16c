package app.share;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;

import app.exception.NetworkException;
import app.net.NetworkManager;
import app.util.ApiUrls;
import app.util.KuroAppUtils;

/**
 * Shares an album to the user's space (ShareActivity's album mode, through ShareSubmitTask): one
 * encrypted post to the share-album address. R8 had merged it into compose.runtime.IntMaxHeap, whose
 * shared field held the network client on this path.
 */
public class ShareLauncher {
    public NetworkManager data;

    public String parseMessage(String response) {
        // A null or blank response gives null without parsing.
        if (response == null || response.trim().length() <= 0) return null;
        try {
            JSONObject json = new JSONObject(response);
            // An "o" of "0" returns "0" before any "m" message is read.
            if (!json.isNull("o") && "0".equals(json.optString("o"))) return "0";
            if (!json.isNull("m")) return json.optString("m");
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String shareAlbum(String albumId, String shareContent, String userId) throws NetworkException {
        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        }
        // The shared field holds the client on this path and is created on first use.
        if ((NetworkManager) data == null) {
            data = new NetworkManager();
        }
        String result = null;
        // Any failure while sending or parsing is reported as a NetworkException.
        try {
            String params = "uId=" + userId + "&albumId=" + albumId + "&shareConetent=" + URLEncoder.encode(shareContent, "UTF-8");
            result = parseMessage(((NetworkManager) data).sendPostString(ApiUrls.shareAlbumUrl, KuroAppUtils.encryptString(params)));
        } catch (Exception e) {
            e.printStackTrace();
            throw new NetworkException();
        }
        return result;
    }
}
