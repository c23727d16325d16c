/*
 * Lenient readers for org.json objects that return false, 0 or null instead of throwing when a key
 * is missing, null or unreadable, plus getObject, which adds an empty child object where none
 * exists.
 */
package app.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON read helpers.
 *
 */
public class JsonUtils {

    public static boolean jsonStringEquals(JSONObject jo, String key, String value) {
        try {
            if (!jo.isNull(key)) {
                return value.equals(jo.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns 0 when the key is missing or null, or when neither getInt nor Integer.parseInt on
     * the value's text can read it.
     */
    public static int getJsonInt(JSONObject jo, String key) {
        int ret = 0;
        try {
            if (!jo.isNull(key)) {
                return jo.getInt(key);
            }
        } catch (JSONException je) {
            if (!jo.isNull(key)) {
                try {
                    return Integer.parseInt(jo.get(key).toString());
                } catch (Exception e) {
                }
            }
        }
        return ret;
    }

    /**
     * A missing key, a JSON null or a JSONException all give null.
     */
    public static String getJsonString(JSONObject jo, String key) {
        String ret = null;
        try {
            if (!jo.isNull(key)) {
                ret = jo.getString(key);
            }
        } catch (JSONException je) {
        }
        return ret;
    }

    /**
     * The object under key, put there empty first when the key has none.
     */
    public static JSONObject getObject(JSONObject jo, String key) throws JSONException {
        // optJSONObject also returns null when the key holds a non-object value, so such a value
        // is replaced by the new empty object.
        JSONObject child = jo.optJSONObject(key);
        if (child == null) {
            child = new JSONObject();
            jo.put(key, child);
        }
        return child;
    }
}
