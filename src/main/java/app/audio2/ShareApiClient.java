/*
 * A client for the share endpoints. queryRecord packs numeric ids and the content into a list,
 * encrypts it, posts it and parses the JSON reply into a Setting. postShare builds a URL-encoded
 * form string, encrypts it, posts it and parses the reply into a TextEntry. Both check that the
 * network is available and cast api to NetworkManager, creating one if api is null. capacity
 * instead treats api as a Function0.
 */
package app.audio2;

import app.net.NetworkManager;
import app.util.ApiUrls;
import app.util.JsonUtils;
import app.util.KuroAppUtils;
import com.welrafen.kcrypt.KCryptor;
import app.data.TextEntry;
import app.model3.Setting;
import app.exception.NetworkException;
import app.share.ShareContext;

import java.net.URLEncoder;
import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享相关api客户端
 */
public class ShareApiClient implements BufferStats {
    /**
     * Holds a NetworkManager for the request methods, or a Function0 for capacity(), depending on
     * the constructor used.
     */
    public Object api = null;

    public ShareApiClient() {
        super();
        api = new NetworkManager();
    }

    public ShareApiClient(ShareContext api) {
        this.api = api;
    }

    public ShareApiClient(Function0 api) {
        this.api = api;
    }

    /**
     * 查询内容
     *
     * @param id        用户id
     * @param shareId   分享id
     * @param familyId  家庭id
     * @param ctxString 内容
     * @param holder    未使用
     * @return Setting实例
     */
    public Setting queryRecord(String id, String shareId, String familyId, String ctxString, ArrayList holder)
            throws Exception {
        // The network check comes before argument validation here, so blank ids still throw when
        // offline.
        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        }
        if (api == null) {
            api = new NetworkManager();
        }
        // A blank id or shareId returns null without sending anything.
        if (id != null && id.trim().length() > 0 && shareId != null
                && shareId.trim().length() > 0) {
            // 向服务器提交的参数
            ArrayList<Object> valueTemp = new ArrayList<Object>();
            // The payload order is id, shareId, familyId, the content or a 0 placeholder, and then
            // a trailing 0.
            valueTemp.add(KuroAppUtils.parseIntSafe(id));
            valueTemp.add(KuroAppUtils.parseIntSafe(shareId));
            valueTemp.add(KuroAppUtils.parseIntSafe(familyId));
            if (ctxString != null && ctxString.trim().length() > 0) {
                valueTemp.add(ctxString);
            } else {
                // 添加0参数占位
                valueTemp.add(0);
            }
            valueTemp.add(0);
            try {
                byte[] szEnPramsint = KCryptor.encrypt(KuroAppUtils.packToBytes(valueTemp));
                return parseDetail(((NetworkManager) api).sendPost(ApiUrls.queryRecordUrl, szEnPramsint));
            } catch (Exception e) {
                // Any failure is rethrown as a plain Exception carrying only the original message.
                throw new Exception(e.getMessage());
            }
        }
        return null;
    }

    public TextEntry postShare(String id, String shareId, String familyId, String ctxString)
            throws NetworkException {
        TextEntry en = null;
        // All four arguments must be non-blank, or null is returned before the network is checked.
        if (id != null && id.trim().length() > 0 && shareId != null
                && shareId.trim().length() > 0 && familyId != null
                && familyId.trim().length() > 0 && ctxString != null
                && ctxString.trim().length() > 0) {
            if (!NetworkManager.isNetworkAvailable()) {
                throw new NetworkException();
            }
            if (api == null) {
                api = new NetworkManager();
            }
            try {
                StringBuffer strParames = new StringBuffer();
                strParames.append("userId=").append(id);
                strParames.append("&shareId=").append(shareId);
                strParames.append("&familyId=").append(familyId);
                // Only the content is URL-encoded with UTF-8; the ids are appended as given.
                strParames.append("&content=").append(URLEncoder.encode(ctxString, "utf-8"));
                byte[] szEnPramsint = KuroAppUtils.encryptString(strParames.toString());
                String result = ((NetworkManager) api).sendPostString(ApiUrls.postShareUrl, szEnPramsint);
                en = parseResult(result);
            } catch (Exception e) {
                // A failure is only printed, and the method then returns null.
                e.printStackTrace();
            }
            return en;
        }
        return null;
    }

    public TextEntry parseResult(String result) {
        TextEntry en = null;
        JSONObject jsonObject = null;
        if (result != null && result.trim().length() > 0) {
            try {
                // The JSONObject is built before the TextEntry, so malformed JSON returns null. A
                // valid object missing "o" and "m" gives an empty entry.
                jsonObject = new JSONObject(result);
                en = new TextEntry();
                if (!jsonObject.isNull("o")) {
                    en.index = jsonObject.optInt("o");
                }
                if(!jsonObject.isNull("m")){
                    en.text = jsonObject.optString("m");
                }
            } catch (JSONException e) {
            }
            return en;
        }
        return null;
    }

    /**
     * 解析返回json内容
     *
     * @param json json 内容data
     * @return Setting object
     */
    public Setting parseDetail(String json) {
        Setting en = null;
        JSONObject jsonObject = null;
        if (json != null && json.trim().length() > 0) {
            try {
                // Malformed JSON is rethrown as a RuntimeException rather than giving null.
                en = new Setting();
                jsonObject = new JSONObject(json);
                en.type = JsonUtils.getJsonInt(jsonObject, "o");
                en.name = JsonUtils.getJsonString(jsonObject, "a");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            return en;
        }
        return null;
    }

    @Override
    public int capacity() {
        // Expects api to be a Function0 returning a Number, as set by the Function0 constructor;
        // BufferSupplier yields a sample rate this way. Any other api throws ClassCastException.
        return ((Number) ((Function0) api).invoke()).intValue();
    }

    @Override
    public int availableCount() {
        return 2;
    }
}
