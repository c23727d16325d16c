package app.ads;

import app.data.TextEntry;
import app.exception.NetworkException;
import app.net.NetworkManager;
import app.util.ApiUrls;
import app.util.AppUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Loads a recording's share text (the report page asks it); the ads SDK's callbacks that were
 * merged into this class stand in MergedAdCallback.
 */
public class ShareInfoLoader {

    /**
     * The network manager of a request in flight (fetchShareInfo makes and clears it).
     */
    public Object delegate;

    /**
     * Selects which interface behaviour applies and so which cast of delegate is valid; the
     * no-argument constructor sets 6.
     */
    public final int type;

    /**
     * Parses the provided response to a TextEntry object.
     *
     * @param response text to parse
     * @return parsed text share info, or null for a blank response
     */
    public TextEntry parseResponse(String response) {
        TextEntry textShareInfo = null;
        // A null or whitespace-only response gives null without trying to parse.
        if (response == null || response.trim().length() == 0) {
            return null;
        }
        try {
            JSONObject jObj = new JSONObject(response);
            textShareInfo = new TextEntry();
            // Each field is copied only when present and not JSON null, so absent keys leave the
            // TextEntry defaults.
            if (!jObj.isNull("o")) {
                textShareInfo.index = jObj.optInt("o");
            }
            if (!jObj.isNull("m")) {
                textShareInfo.text = jObj.optString("m");
            }
            if (!jObj.isNull("b")) {
                textShareInfo.label = jObj.optString("b");
            }
        } catch (Exception ignore) {
        }
        return textShareInfo;
    }

    public ShareInfoLoader() {
        this.type = 6;
    }

    public TextEntry fetchShareInfo(String userId, String chorusId, String chorusTitle, int vocalType, String token) throws NetworkException {
        // Fails fast with NetworkException before any request is built.
        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        } else {
            TextEntry textShareInfo = null;
            // A fresh NetworkManager is made per call when none is held, and the finally block
            // clears it, so each call ends with delegate null.
            if ((NetworkManager) this.delegate == null) {
                this.delegate = new NetworkManager();
            }
            try {
                // Only the title is URL-encoded, as UTF-8; the other values go into the query
                // string unencoded before the whole string is encrypted.
                byte[] encryptString = AppUtils.encryptString("userId=" + userId + "&recordId=" + chorusId + "&source=" + vocalType + "&shareId=" + token + "&content=" + URLEncoder.encode(chorusTitle, "UTF-8"));
                NetworkManager networkManager = (NetworkManager) this.delegate;
                textShareInfo = parseResponse(networkManager.sendPostString(ApiUrls.SHARE_INFO_URL, encryptString));
            } catch (Exception e) {
                throw new NetworkException();
            } finally {
                delegate = null;
            }
            return textShareInfo;
        }
    }
}
