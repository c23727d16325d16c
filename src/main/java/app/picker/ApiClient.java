/*
 * Builds and sends encrypted photo-reply requests and parses the server's JSON replies for photo
 * details, photo lists, comment lists and like or unlike results into AlbumPhoto and AlbumComment
 * objects. Each parser keys off the status field "o": "0" is success, "1" yields a distinct code
 * or null, and other values fall to the default. parseItems and parseCommentList copy the "n"
 * paging flag into the shared hasMore field, so after either call it reflects the last page
 * parsed. Callers normally go through one lazily created instance, which also shares its
 * NetworkManager.
 */
package app.picker;

import app.net.NetworkManager;
import app.util.ApiUrls;
import com.welrafen.kcrypt.KCryptor;
import app.exception.DataException;
import app.exception.NetworkException;
import album.AlbumPhoto;
import app.model4.AlbumComment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    /**
     * 操作相册的唯一实例对象
     */
    public static ApiClient instance;

    /**
     * 网络操作实例
     */
    public NetworkManager http = null;

    /**
     * 是否含有下一页
     */
    public boolean hasMore = false;

    /**
     * The manager is created here and also on demand in postReply, which recreates it if http has
     * been set to null.
     */
    public ApiClient() {
        this.http = new NetworkManager();
    }

    /**
     * 获取操作实例的静态方法
     */
    public static ApiClient getInstance() {

        // Created on first use and reused afterwards, so hasMore and http are shared by every
        // caller of getInstance.
        if (null == instance) {
            instance = new ApiClient();
        }

        return instance;
    }

    /**
     * 将value数组拼接在src数组之前
     *
     * @return byte[]
     */
    public final byte[] concat(byte[] src, byte[] value) {
        // 判断参数值
        if (null == value) {
            // A null prefix counts as empty, so the result is just a copy of src; src itself must
            // be non-null.
            value = new byte[0];
        }

        // 数组合并
        byte[] result = new byte[value.length + src.length];
        // Prefix goes first: value {1,2} and src {3} give {1,2,3}.
        System.arraycopy(value, 0, result, 0, value.length);
        System.arraycopy(src, 0, result, value.length, src.length);

        // 返回结果
        return result;
    }

    /**
     * 发表相册回复
     *
     * @return 0：成功，5：服务器返回"1"，其余情况为1
     */
    public int postReply(String userId, String photoId, String replyId, String replyUserId,
                         String content) throws NetworkException, DataException {
        // 定义变量
        int result = 1;
        // Throws NetworkException before building anything when no connection is available, so
        // callers can tell it apart from DataException.
        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        }
        // 创建网络实例
        if (this.http == null) {
            this.http = new NetworkManager();
        }

        //兼容处理
        if (userId == null || userId.trim().length() == 0) {
            // A null or blank user id is sent as "0".
            userId = "0";
        }

        // Any exception from encoding, encryption or the HTTP call becomes DataException; JSON
        // parse errors are caught further in and just leave the result at 1.
        try {
            // 定义请求参数
            StringBuffer sbBuffer = new StringBuffer();
            // The content value is URL encoded, so an '&' or '=' inside it stays within that
            // parameter.
            sbBuffer.append("userId=");
            sbBuffer.append(userId);
            sbBuffer.append("&photoId=");
            sbBuffer.append(photoId);

            sbBuffer.append("&replyId=");
            sbBuffer.append(replyId);
            sbBuffer.append("&replyUserId=");
            sbBuffer.append(replyUserId);
            sbBuffer.append("&content=");
            sbBuffer.append(URLEncoder.encode(content, "UTF-8"));

            // The whole query string is encrypted and sent as the POST body; getBytes uses the
            // platform's default charset.
            byte[] request = KCryptor.encrypt(sbBuffer.toString().getBytes());

            // 定义变量
            String response;

            // 发送请求并获取数据
            response = http.sendPostString(ApiUrls.PHOTO_REPLY_URL, request);

            // 判断结果
            if (null != response && response.length() > 0) { // 成功
                JSONObject json;
                try {
                    json = new JSONObject(response);
                    // Status "0" gives 0 and "1" gives 5; an empty reply, a missing "o" or any
                    // other status keeps the default 1.
                    if (!json.isNull("o")) {

                        String o = json.getString("o");
                        if ("0".equals(o)) { // 发布成功
                            result = 0;
                        } else if ("1".equals(o)) {
                            result = 5;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            throw new DataException();
        }
        return result;
    }

    /**
     * 解析相片详情并赋值给ap
     *
     * @return 0：成功，1：失败
     */
    public final int parseItemDetail(String jsonStr, AlbumPhoto ap) {
        // Blank input returns 1 without touching ap.
        if (null == jsonStr || jsonStr.trim().length() <= 0) {
            return 1;
        }
        // 定义变量
        int result = 1;

        JSONObject json;
        try {
            json = new JSONObject(jsonStr);
            // get returns the raw value, so this early exit only fires when "o" is the string "1";
            // a numeric 1 passes, then getString yields "1", not "0", so the result is still 1.
            if (!json.isNull("o") && "1".equals(json.get("o"))) {
                return 1;
            }
            if (!json.isNull("o") && "0".equals(json.getString("o"))) {
                // The result is 0 before any field is read; a JSONException below resets it to 1,
                // but fields already copied onto ap stay.
                result = 0;

                JSONArray dataJSONArray = null;
                //operation success 赋值
                if (!json.isNull("a")) {
                    dataJSONArray = json.getJSONArray("a");
                    // Only the first element of "a" is used; an empty array throws and the call
                    // returns 1.
                    JSONObject data = dataJSONArray.getJSONObject(0);

                    if (!data.isNull("a1")) {
                        ap.photoId = data.getString("a1");
                    }
                    if (!data.isNull("a2")) {
                        ap.ownerId = data.getString("a2");
                    }
                    if (!data.isNull("a3")) {
                        ap.ownerName = data.getString("a3");
                    }
                    if (!data.isNull("a4")) {
                        ap.ownerAvatarUrl = data.getString("a4");
                    }
                    if (!data.isNull("a5")) {
                        ap.description = data.getString("a5");
                    }
                    if (!data.isNull("a6")) {
                        ap.photoUrl = data.getString("a6");
                    }
                    if (!data.isNull("a7")) {
                        ap.createTime = data.getString("a7");
                    }
                    if (!data.isNull("a8")) {
                        // "a8" is a flag where 1 means liked, and any other number means not
                        // liked.
                        ap.thumbedUp = data.getInt("a8") == 1;
                    }
                    if (!data.isNull("a9")) {
                        ap.likeCount = data.getInt("a9");
                    }
                    if (!data.isNull("a10")) {
                        ap.commentCount = data.getInt("a10");
                    }
                    // Set only when "a" is present; a success reply without "a" returns 0 and
                    // leaves detailLoaded as it was.
                    ap.detailLoaded = true;

                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = 1;
        }

        return result;
    }

    /**
     * 解析json数据返回相册项
     */
    public final ArrayList<AlbumPhoto> parseItems(String jsonStr, String userId) {
        // Returns null for blank input, status "1", a missing or unknown status, or a JSON error
        // before the list exists; a JSON error after that returns the items parsed so far.
        if (null == jsonStr || jsonStr.trim().length() <= 0) {
            return null;
        }
        // 定义变量
        ArrayList<AlbumPhoto> result = null;

        JSONObject json;
        try {
            json = new JSONObject(jsonStr);
            if (!json.isNull("o") && "1".equals(json.get("o"))) {
                return null;
            }
            if (!json.isNull("o") && "0".equals(json.getString("o"))) {
                result = new ArrayList<AlbumPhoto>();

                String b = null;
                if (!json.isNull("b")) {
                    b = json.getString("b");
                    String[] splitArr = b.split("|");
                }
                // d and e are prefixed to each item's "a2" value to form photoUrl and thumbUrl; an
                // absent prefix is concatenated as the text "null", e.g. d missing and a2 "p.jpg"
                // gives "nullp.jpg".
                String d = null;
                if (!json.isNull("d")) {
                    d = json.getString("d");
                }
                String e = null;
                if (!json.isNull("e")) {
                    e = json.getString("e");
                }
                if (!json.isNull("n")) {
                    try {
                        // hasMore is true only when n is exactly 1; a non-integer "n" returns the
                        // still empty list before any item is read.
                        this.hasMore = json.getInt("n") == 1;
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        return result;
                    }
                }

                JSONArray dataJSONArray = null;
                //operation success 赋值
                if (!json.isNull("a")) {
                    dataJSONArray = json.getJSONArray("a");
                    for (int i = 0; i < dataJSONArray.length(); i++) {
                        // Each pass re-reads "a" from json; it is the same array as dataJSONArray,
                        // so i stays in range.
                        JSONObject data = json.getJSONArray("a").getJSONObject(i);
                        // 声明相册项
                        AlbumPhoto ap = new AlbumPhoto();

                        // List entries carry no owner, so every photo is tagged with the userId
                        // the caller passed.
                        ap.ownerId = userId;
                        if (!data.isNull("a1")) {
                            ap.photoId = data.getString("a1");
                        }

                        // Without "a2" both URLs stay unset, so an item can be added with no
                        // image.
                        if (!data.isNull("a2")) {
                            ap.photoUrl = d + data.getString("a2");
                            ap.thumbUrl = e + data.getString("a2");
                        }

                        if (!data.isNull("a3")) {
                            ap.likeCount = data.getInt("a3");
                        }
                        if (!data.isNull("a4")) {
                            ap.commentCount = data.getInt("a4");
                        }
                        if (!data.isNull("a5")) {
                            ap.createTime = data.getString("a5");
                        }

                        result.add(ap);
                    }
                }


            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * 解析json为对应结果
     *
     * @return 0：服务器返回"0"，5：服务器返回"1"，其余情况为1
     */
    public final int parseToggleResult(String jsonStr, AlbumPhoto ap) {
        // Defaults to 1; a null or empty reply, a missing "o" or a JSON error return 1 and leave
        // ap unchanged.
        int result = 1;
        if (null != jsonStr && jsonStr.length() > 0) {

            JSONObject json;
            try {
                json = new JSONObject(jsonStr);
                if (!json.isNull("o")) {
                    String o = json.getString("o");
                    boolean before = ap.thumbedUp;
                    // Both "0" and "1" clear thumbedUp, returning 0 and 5; any other status leaves
                    // the flag and count alone and returns 1.
                    if ("0".equals(o)) {
                        ap.thumbedUp = false;
                        result = 0;
                    } else if ("1".equals(o)) {
                        ap.thumbedUp = false;
                        result = 5;
                    }
                    // Example: thumbedUp true, likeCount 7 and status "0" end with thumbedUp
                    // false, likeCount 6 and result 0.
                    if (before && !ap.thumbedUp) {
                        // If thumbedUp was already false, the count stays as it is, so repeating
                        // the same reply does not take off a second like.
                        ap.likeCount -= 1;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        return result;
    }


    /**
     * 解析json返回实例
     */
    public final List<AlbumComment> parseCommentList(String jsonStr) {
        // Same rules as parseItems: null for blank input, status "1" or any status other than "0",
        // and a partial list when a JSON error strikes after the list is created.
        if (null == jsonStr || jsonStr.trim().length() <= 0) {
            return null;
        }
        // 定义变量
        ArrayList<AlbumComment> result = null;

        JSONObject json;
        try {
            json = new JSONObject(jsonStr);
            if (!json.isNull("o") && "1".equals(json.get("o"))) {
                return null;
            }
            if (!json.isNull("o") && "0".equals(json.getString("o"))) {
                result = new ArrayList<AlbumComment>();
                // h is prepended to each "a2" to form avatarUrl; when absent the text "null" is
                // prepended instead.
                String h = null;
                if (!json.isNull("h")) {
                    h = json.getString("h");
                }

                if (!json.isNull("n")) {
                    try {
                        // As in parseItems, a non-integer "n" ends parsing with the list still
                        // empty.
                        this.hasMore = json.getInt("n") == 1;
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        return result;
                    }
                }

                JSONArray dataJSONArray = null;
                //operation success 赋值
                if (!json.isNull("a")) {
                    dataJSONArray = json.getJSONArray("a");
                    for (int i = 0; i < dataJSONArray.length(); i++) {
                        JSONObject data = json.getJSONArray("a").getJSONObject(i);
                        // Fields missing from an entry are simply not assigned.
                        AlbumComment ac = new AlbumComment();

                        if (!data.isNull("a1")) {
                            ac.id = data.getString("a1");
                        }
                        if (!data.isNull("a2")) {
                            ac.avatarUrl = h + data.getString("a2");
                        }
                        if (!data.isNull("a3")) {
                            ac.nickname = data.getString("a3");
                        }
                        if (!data.isNull("a4")) {
                            ac.userId = data.getString("a4");
                        }
                        if (!data.isNull("a5")) {
                            ac.replyId = data.getString("a5");
                        }
                        if (!data.isNull("a6")) {
                            ac.replyTime = data.getString("a6");
                        }
                        if (!data.isNull("a7")) {
                            ac.content = data.getString("a7");
                        }


                        result.add(ac);
                    }
                }


            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return result;
    }


    /**
     * 解析json返回简要实例
     */
    public final List<AlbumComment> parseCommentListSimple(String jsonStr) {
        // Returns null under the same conditions as parseCommentList.
        if (null == jsonStr || jsonStr.trim().length() <= 0) {
            return null;
        }

        // Fills only replyTime from "a1" and avatarUrl from "a2"; unlike parseCommentList it never
        // changes hasMore.
        ArrayList<AlbumComment> result = null;

        JSONObject json;
        try {
            json = new JSONObject(jsonStr);
            if (!json.isNull("o") && "1".equals(json.get("o"))) {
                return null;
            }
            if (!json.isNull("o") && "0".equals(json.getString("o"))) {
                result = new ArrayList<AlbumComment>();
                String h = null;
                if (!json.isNull("h")) {
                    h = json.getString("h");
                }

                if (!json.isNull("n")) {
                    json.getInt("n");
                }

                JSONArray dataJSONArray = null;
                //operation success 赋值
                if (!json.isNull("a")) {
                    dataJSONArray = json.getJSONArray("a");
                    for (int i = 0; i < dataJSONArray.length(); i++) {
                        JSONObject data = json.getJSONArray("a").getJSONObject(i);
                        AlbumComment ac = new AlbumComment();
                        if (!data.isNull("a1")) {
                            ac.replyTime = data.getString("a1");
                        }
                        if (!data.isNull("a2")) {
                            // An absent "h" makes the avatar the text "null" followed by the path.
                            ac.avatarUrl = h + data.getString("a2");
                        }
                        result.add(ac);
                    }
                }


            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * 解析json符与赋值
     *
     * @return 0：服务器返回"0"，3：服务器返回"1"，4：服务器返回"2"，其余情况为1
     */
    public final int parseFollowResult(String jsonStr, AlbumPhoto ap) {
        // Marks the photo liked: "0" and "1" set thumbedUp and return 0 and 3, "2" returns 4
        // without changing it, and anything else, including a bad reply, returns 1.
        int result = 1;
        if (null != jsonStr && jsonStr.length() > 0) {

            JSONObject json;
            try {
                json = new JSONObject(jsonStr);
                if (!json.isNull("o")) {
                    String o = json.getString("o");
                    boolean before = ap.thumbedUp;
                    if ("0".equals(o)) {
                        ap.thumbedUp = true;
                        result = 0;
                    } else if ("1".equals(o)) {
                        ap.thumbedUp = true;
                        result = 3;
                    } else if ("2".equals(o)) {
                        result = 4;
                    }
                    // likeCount only grows on a false-to-true change: thumbedUp false, likeCount 4
                    // and status "1" give true, 5 and result 3; the same reply again keeps 5.
                    if (!before && ap.thumbedUp) {
                        ap.likeCount += 1;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return result;
    }


}
