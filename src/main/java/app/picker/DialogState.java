/*
 * Keeps shared state for server-error alerts. handleErrorCode checks responses from a fixed set of
 * endpoints and, for status codes -1000, -1001 or -1002, records the code and the server's
 * error_msg text; showIfMatches later compares an error string with that stored text and, on a
 * match, posts a ShowDialogTask to the current activity's UI thread. The builder field acts as an
 * open-alert marker: ShowDialogTask sets it and its OK button clears it, and while it is set no
 * further alert is posted. fetchMessage separately queries the message endpoint and turns its
 * reply into display text or null.
 */
package app.picker;

import android.app.Activity;
import android.app.AlertDialog;

import com.lorvevo.app.kge.R;

import java.util.Iterator;
import java.util.Map;

import app.ads.ActivityHolder;
import app.net.NetworkManager;
import app.util.ApiUrls;
import app.util.JsonUtils;
import app.util.AppUtils;

import org.json.JSONObject;

public class DialogState {
    public static DialogState instance;

    /**
     * 网络操作实例
     */
    public NetworkManager http = null;

    /**
     * 窗口信息
     */
    public String message = null;
    /**
     * 错误码
     */
    public int errorCode = 0;
    /**
     * 是否关闭本窗口
     */
    public boolean finishOnClose = false;
    /**
     * builder提示信息
     */
    public AlertDialog.Builder builder = null;


    public static DialogState getInstance() {
        if (null == instance) {
            instance = new DialogState();
        }
        return instance;
    }


    /**
     * Returns true when err is null, no message is stored or the two differ, telling the caller to
     * continue; false means the error is handled here. fl is stored even if an alert is already
     * open, and decides whether the activity finishes on OK.
     */
    public boolean showIfMatches(String err, boolean fl) {
        if (null == err || null == this.message || !err.equals(this.message)) {
            return true;
        }

        this.finishOnClose = fl;
        // 判断对话框是否已经存在
        if (null == this.builder) {
            Activity currentACT = ActivityHolder.getInstance().getCurrentActivity();
            currentACT.runOnUiThread(new ShowDialogTask(this, currentACT));
        }

        return false;
    }


    /**
     * Returns false only for a listed endpoint whose reply has one of the three codes; any other
     * URL, code or an unparsable reply returns true. url must not be null.
     */
    public boolean handleErrorCode(String url, String value) {
        if (url.contains(ApiUrls.USER_INFO_URL) || url.contains(ApiUrls.USER_EDIT_URL)
                || url.contains(ApiUrls.FOLLOW_URL) || url.contains(ApiUrls.UNFOLLOW_URL) || url.contains(ApiUrls.SONG_UPLOAD_URL)
                || url.contains(ApiUrls.SONG_DELETE_URL) || url.contains(ApiUrls.SONG_COMMENT_URL)
                || url.contains(ApiUrls.GIFT_SEND_URL) || url.contains(ApiUrls.LOGIN_URL)
                || url.contains(ApiUrls.REGISTER_URL) || url.contains(ApiUrls.PHOTO_UPLOAD_URL) || url.contains(ApiUrls.PHOTO_DELETE_URL)
                || url.contains(ApiUrls.MESSAGE_SEND_URL) || url.contains(ApiUrls.ROOM_ENTER_URL) || url.contains(ApiUrls.ROOM_CHAT_URL)
                || url.contains(ApiUrls.ROOM_GIFT_URL) || url.contains(ApiUrls.SHARE_URL) || url.contains(ApiUrls.PRAISE_URL)
                || url.contains(ApiUrls.RECHARGE_URL) || url.contains(ApiUrls.MESSAGE_URL)) {
            try {
                JSONObject json = new JSONObject(value);

                // 判断是否是正常
                if (!json.isNull("o")) {
                    int ec = JsonUtils.getJsonInt(json, "o");
                    if (ec == -1000 || ec == -1001 || ec == -1002) {
                        this.errorCode = ec;
                        this.message = JsonUtils.getJsonString(json, "error_msg");
                        return false;
                    }
                }
            } catch (Exception e) {
                // 抓底
            }
        }

        return true;
    }

    /**
     * 方法说明：获取提示信息（可能为空）
     *
     * @param params 请求参数
     */
    @SuppressWarnings("unchecked")
    public String fetchMessage(Map<String, String> params) {
        // Stays the server-exception text when the reply is empty or has no "o".
        String result = AppUtils.getStringById(R.string.server_exception);
        try {

            // 判断网络是否正常
            if (!NetworkManager.isNetworkAvailable()) { //判断网络状态
                return AppUtils.getStringById(R.string.network_exception);
            }


            // 创建网络实例
            if (null == this.http) {
                this.http = new NetworkManager();
            }

            // 请求参数
            StringBuffer sbBuffer = new StringBuffer(ApiUrls.MESSAGE_URL);
            // Pairs are joined in the map's iteration order and a null value becomes empty, e.g.
            // {a=1, b=null} gives MESSAGE_URL?a=1&b=; an empty map leaves a trailing "?".
            sbBuffer.append("?");
            Iterator iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                sbBuffer.append(entry.getKey().toString());
                sbBuffer.append("=");
                sbBuffer.append(entry.getValue() == null ? "" : entry.getValue().toString());
                sbBuffer.append(iter.hasNext() ? "&" : "");
            }

            // 请求信息
            String request = sbBuffer.toString();

            // 定义变量
            String response = this.http.sendGetString(request);

            if (null != response && response.trim().length() > 0) {
                // 转换成json对象
                JSONObject json = new JSONObject(response);

                // 判断是否是正常
                if (!json.isNull("o")) {
                    int ec = JsonUtils.getJsonInt(json, "o");
                    // Status 0 returns null, meaning nothing to show; any other status returns
                    // "m", or the server-exception text when no "m" text is obtained.
                    if (ec != 0) {
                        if (!json.isNull("m")) {
                            result = JsonUtils.getJsonString(json, "m");
                        }
                        if (null == result) {
                            result = AppUtils.getStringById(R.string.server_exception);
                        }
                    } else {
                        result = null;
                    }
                }
            }
        } catch (Exception ex) {
            // An exception without a message falls back to the server-exception text.
            result = ex.getMessage();
            if (null == result) {
                result = AppUtils.getStringById(R.string.server_exception);
            }
        }

        // 字符串
        return result;
    }
}
