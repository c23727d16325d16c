/*
 * Fetches the records for one record id over HTTP and parses the JSON reply into RecordItem
 * objects. fetchRecordCount throws NetworkException only when no network is available; any later
 * failure becomes a null result.
 */
package app.download;

import java.util.ArrayList;

import app.exception.NetworkException;
import app.net.NetworkManager;
import app.util.ApiUrls;
import app.util.AppLogger;
import check.RecordItem;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordCountClient {
    public static RecordCountClient instance = null;
    public NetworkManager httpClient = null;

    public RecordCountClient() {
        this.httpClient = new NetworkManager();
    }

    public ArrayList<RecordItem> fetchRecordCount(String recordId) throws NetworkException {
        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        }
        // Recreates the client if the field was cleared after construction.
        if (this.httpClient == null) {
            this.httpClient = new NetworkManager();
        }
        StringBuilder url = new StringBuilder();
        url.append(ApiUrls.recordCountUrl);
        url.append("?");
        url.append("record_id");
        url.append("=");
        // recordId is appended as given, with no URL encoding: "r1" gives recordCountUrl followed
        // by "?record_id=r1".
        url.append(recordId);
        try {
            String result = this.httpClient.sendGetString(url.toString());
            AppLogger.getInstance().writeLog("count url：" + ((Object) url) + ", " + "result" + '=' + result);
            return parseRecordList(result);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for blank input, when o equals "1", or when a is a number of 0 or less;
     * otherwise a list built from array b.
     */
    public final ArrayList<RecordItem> parseRecordList(String json) {
        if (json == null || json.trim().length() <= 0) {
            return null;
        }
        ArrayList<RecordItem> recordList = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.isNull("o") && jsonObject.getString("o").equals("1")) {
                return null;
            }
            // A non-numeric a throws NumberFormatException, which the JSONException catch below
            // does not take; fetchRecordCount catches it and returns null.
            if (!jsonObject.isNull("a") && Integer.parseInt(jsonObject.getString("a")) <= 0) {
                return null;
            }
            recordList = new ArrayList<>();
            // A missing b throws JSONException, so the empty list is returned; an error partway
            // through keeps the items read so far.
            JSONArray recordArray = jsonObject.getJSONArray("b");
            for (int i = 0; i < recordArray.length(); i++) {
                JSONObject recordJson = recordArray.getJSONObject(i);
                RecordItem record = new RecordItem();
                // Each field is copied only when present and not null: b1 to nickName, b2 to
                // headPath, b3 to recId.
                if (!recordJson.isNull("b1")) {
                    record.nickName = recordJson.getString("b1");
                }
                if (!recordJson.isNull("b2")) {
                    record.headPath = recordJson.getString("b2");
                }
                if (!recordJson.isNull("b3")) {
                    record.recId = recordJson.getString("b3");
                }
                if (!recordJson.isNull("b4")) {
                    recordJson.getString("b4");
                }
                recordList.add(record);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recordList;
    }
}
