/*
 * Both gift queries follow the same path. They throw NetworkException when no network is
 * available, build a GET URL from their arguments and parse the JSON reply. They then return a
 * list whose first element is a summary object, followed by one entry for each element of the "a"
 * array. A reply whose "o" is "1" yields null instead of a list. reportProgress encodes its report
 * with buildProgressPacket, posts it and returns the server's integer reply.
 */
package app.online;

import android.os.Build;

import app.util.ApiUrls;
import app.util.ByteUtils;
import app.util.DeviceInfo;
import app.audio3.Logger2;

import app.exception.DataException;
import app.exception.NetworkException;

import app.audio3.Utils;

import model.GiftLogEntry;
import model.GiftLogSummary;
import model.GiftRankEntry;
import model.GiftRankSummary;

import app.net.NetworkManager;

import report.ProgressReport;

import support.Exceptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches gift rankings and gift logs, and posts play-progress packets. The NetworkManager is created
 * on first use and then reused.
 */
public class RecordApi {
    public NetworkManager http = null;

    /**
     * Index 0 of the result is a GiftRankSummary, and indexes 1 onward are GiftRankEntry items in
     * the order of the "a" array. A missing or null "o" throws DataException inside the try, so
     * that exception, like any JSON or network error, reaches the catch and is passed to
     * Exceptions.rethrow.
     */
    public List<Object> getGiftRanking(String recordId, int page, int pageSize, int lastRank) throws NetworkException, DataException {
        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        }
        if (http == null) {
            http = new NetworkManager();
        }
        StringBuilder builder = new StringBuilder();
        // Example: recordId "r7", page 2, pageSize 20 and lastRank 40 give GIFT_BANG followed by
        // "?recordId=r7&page=2&pageSize=20&lastRank=40".
        builder.append(ApiUrls.GIFT_BANG).append("?recordId=").append(recordId).append("&page=");
        builder.append(page).append("&pageSize=").append(pageSize).append("&lastRank=");
        String url = builder.append(lastRank).toString();
        try {
            String response = http.sendGetString(url);
            Logger2.logDebug("RecordApi", "GIVE_SONG_GIFT_BANG: " + response);
            JSONObject object = new JSONObject(response);
            if (object.isNull("o")) {
                throw new DataException();
            }
            // Callers must handle a null result as well as a list.
            if (object.getString("o").equals("1")) {
                return null;
            }
            ArrayList<Object> list = new ArrayList<>();
            GiftRankSummary summary = new GiftRankSummary();
            summary.total = object.getInt("t");
            summary.rankText = object.getString("r");
            summary.userText = object.getString("u");
            summary.giftCount = object.getInt("g");
            // hasMore is true only when "n" is exactly 1; 0, 2 or any other value gives false.
            int more = object.getInt("n");
            int index = 0;
            summary.hasMore = more == 1;
            list.add(summary);
            // A null or absent "a" still returns a one-element list holding just the summary.
            if (!object.isNull("a")) {
                JSONArray jsonArray = object.getJSONArray("a");
                for (; index < jsonArray.length(); index++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(index);
                    GiftRankEntry entry = new GiftRankEntry();
                    entry.name = jsonObject.getString("a1");
                    entry.avatar = jsonObject.getString("a2");
                    entry.gifts = jsonObject.getInt("a3");
                    entry.rank = jsonObject.getInt("a4");
                    entry.level = jsonObject.getInt("a5");
                    jsonObject.getInt("a6");
                    entry.vip = jsonObject.getInt("a7");
                    entry.userId = jsonObject.getString("a8");
                    list.add(entry);
                }
            }
            return list;
        } catch (Exception e) {
            throw Exceptions.rethrow(e);
        }
    }

    /**
     * Same flow as getGiftRanking. The first element is a GiftLogSummary, which also keeps the
     * caller's userId, title and anonymity, and the entries that follow are GiftLogEntry items.
     */
    public List<Object> getGiftLog(String recordId, String title, int page, int pageSize, int userId, int anonymity) throws NetworkException, DataException {
        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        }
        if (http == null) {
            http = new NetworkManager();
        }
        StringBuilder builder = new StringBuilder();
        builder.append(ApiUrls.GIFT_LOG).append("?recordId=").append(recordId).append("&page=");
        builder.append(page).append("&pageSize=").append(pageSize).append("&userId=");
        StringBuilder query = builder.append(userId).append("&anonymityId=");
        int index = 0;
        boolean enabled = true;
        // The URL carries Utils.clampInt(anonymity, 0, 1), while summary.anonymity below keeps the
        // raw argument.
        String url = query.append(Utils.clampInt(anonymity, 0, 1)).toString();
        try {
            String response = http.sendGetString(url);
            Logger2.logDebug("RecordApi", "GIVE_SONG_GIFT_LOG: " + response);
            JSONObject object = new JSONObject(response);
            if (object.isNull("o")) {
                throw new DataException();
            }
            if (object.getString("o").equals("1")) {
                return null;
            }
            ArrayList<Object> list = new ArrayList<>();
            GiftLogSummary summary = new GiftLogSummary();
            summary.userId = userId;
            summary.title = title;
            summary.total = object.getInt("t");
            summary.extra = object.getString("e");
            summary.giftCount = object.getInt("g");
            // enabled is true at this point, so hasMore is set exactly when "n" is 1.
            summary.hasMore = object.getInt("n") != 1 ? false : enabled;
            summary.anonymity = anonymity;
            list.add(summary);
            // As in the ranking call, a missing "a" leaves the list with only the summary.
            if (!object.isNull("a")) {
                JSONArray jsonArray = object.getJSONArray("a");
                for (; index < jsonArray.length(); index++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(index);
                    GiftLogEntry entry = new GiftLogEntry();
                    entry.name = jsonObject.getString("a1");
                    entry.avatar = jsonObject.getString("a2");
                    entry.gifts = jsonObject.getInt("a3");
                    entry.giftId = jsonObject.getInt("a4");
                    entry.time = jsonObject.getString("a5");
                    jsonObject.getInt("a6");
                    list.add(entry);
                }
            }
            return list;
        } catch (Exception e) {
            throw Exceptions.rethrow(e);
        }
    }

    // Binary packet: fixed ints followed by length-prefixed strings, in this order.
    public final byte[] buildProgressPacket(ProgressReport report, String userId) {
        String id = report.recordId;
        // Returns null when either the record id or the user id is null or blank. Both userId and
        // a non-blank extraId must parse as ints, otherwise NumberFormatException reaches the
        // caller.
        if (id != null && id.trim().length() > 0 && userId != null && userId.trim().length() > 0) {
            // Field order: 1, id length, id, percent, user id, channel length, channel, extra id
            // (0 when blank), version code, model length, model, 2, sdk length, sdk text, device
            // length, device id, source, mode. Every int goes through ByteUtils.intToBytes(..., false).
            byte[] header = ByteUtils.intToBytes(1, false);
            byte[] idLength = ByteUtils.intToBytes(report.recordId.length(), false);
            // Each string goes in as its length prefix followed by its getBytes() bytes, and the
            // prefix is taken from String.length().
            byte[] idBytes = report.recordId.getBytes();
            byte[] percentBytes = ByteUtils.intToBytes(report.percent, false);
            byte[] userBytes = ByteUtils.intToBytes(Integer.parseInt(userId), false);
            byte[] channelLength = ByteUtils.intToBytes(DeviceInfo.getChannel().length(), false);
            byte[] channelBytes = DeviceInfo.getChannel().getBytes();
            String extra = report.extraId;
            byte[] extraBytes;
            if (extra != null && extra.trim().length() > 0) {
                extraBytes = ByteUtils.intToBytes(Integer.parseInt(extra), false);
            } else {
                extraBytes = ByteUtils.intToBytes(0, false);
            }
            byte[] versionCodeBytes = ByteUtils.intToBytes(DeviceInfo.getVersionCode(), false);
            String model = Build.MODEL;
            byte[] modelLength = ByteUtils.intToBytes(model.length(), false);
            byte[] modelBytes = model.getBytes();
            byte[] platform = ByteUtils.intToBytes(2, false);
            int sdk = Build.VERSION.SDK_INT;
            // The SDK level is sent as decimal text, not as an int. For example, level 30 becomes
            // a length of 2 followed by the bytes of "30".
            byte[] sdkLength = ByteUtils.intToBytes(("" + sdk).length(), false);
            byte[] sdkBytes = ("" + sdk).getBytes();
            byte[] deviceLength = ByteUtils.intToBytes(DeviceInfo.getDeviceId().length(), false);
            byte[] deviceBytes = DeviceInfo.getDeviceId().getBytes();
            byte[] sourceBytes = ByteUtils.intToBytes(report.source, false);
            byte[] modeBytes = ByteUtils.intToBytes(report.mode, false);
            // The size is the sum of all eighteen pieces. The terms are not listed in field order,
            // but the total is the same.
            byte[] packet = new byte[header.length + idLength.length + idBytes.length + percentBytes.length + userBytes.length + channelLength.length
                    + channelBytes.length + extraBytes.length + versionCodeBytes.length + modelLength.length + modelBytes.length + platform.length + sdkBytes.length
                    + sdkLength.length + deviceBytes.length + deviceLength.length + sourceBytes.length + modeBytes.length + 0];
            System.arraycopy(header, 0, packet, 0, header.length);
            // Each offset is the previous offset plus the previous piece's length, so the pieces
            // sit back to back with no gaps. Adding a field means adding both its copy here and
            // its length to the size sum above.
            int idLengthAt = header.length + 0;
            System.arraycopy(idLength, 0, packet, idLengthAt, idLength.length);
            int idAt = idLengthAt + idLength.length;
            System.arraycopy(idBytes, 0, packet, idAt, idBytes.length);
            int percentAt = idAt + idBytes.length;
            System.arraycopy(percentBytes, 0, packet, percentAt, percentBytes.length);
            int userAt = percentAt + percentBytes.length;
            System.arraycopy(userBytes, 0, packet, userAt, userBytes.length);
            int channelLengthAt = userAt + userBytes.length;
            System.arraycopy(channelLength, 0, packet, channelLengthAt, channelLength.length);
            int channelAt = channelLengthAt + channelLength.length;
            System.arraycopy(channelBytes, 0, packet, channelAt, channelBytes.length);
            int extraAt = channelAt + channelBytes.length;
            System.arraycopy(extraBytes, 0, packet, extraAt, extraBytes.length);
            int versionCodeAt = extraAt + extraBytes.length;
            System.arraycopy(versionCodeBytes, 0, packet, versionCodeAt, versionCodeBytes.length);
            int modelLengthAt = versionCodeAt + versionCodeBytes.length;
            System.arraycopy(modelLength, 0, packet, modelLengthAt, modelLength.length);
            int modelAt = modelLengthAt + modelLength.length;
            System.arraycopy(modelBytes, 0, packet, modelAt, modelBytes.length);
            int platformAt = modelAt + modelBytes.length;
            System.arraycopy(platform, 0, packet, platformAt, platform.length);
            int sdkLengthAt = platformAt + platform.length;
            System.arraycopy(sdkLength, 0, packet, sdkLengthAt, sdkLength.length);
            int sdkAt = sdkLengthAt + sdkLength.length;
            System.arraycopy(sdkBytes, 0, packet, sdkAt, sdkBytes.length);
            int deviceLengthAt = sdkAt + sdkBytes.length;
            System.arraycopy(deviceLength, 0, packet, deviceLengthAt, deviceLength.length);
            int deviceAt = deviceLengthAt + deviceLength.length;
            System.arraycopy(deviceBytes, 0, packet, deviceAt, deviceBytes.length);
            int sourceAt = deviceAt + deviceBytes.length;
            System.arraycopy(sourceBytes, 0, packet, sourceAt, sourceBytes.length);
            // The mode comes last and ends exactly at packet.length.
            System.arraycopy(modeBytes, 0, packet, sourceAt + sourceBytes.length, modeBytes.length);
            return packet;
        }
        return null;
    }

    /**
     * Returns 1 unless the server sends a non-blank reply that parses as an int, in which case
     * that value is returned; for example, a reply of "0" gives 0 and an empty reply gives 1.
     * Exceptions from building, posting or parsing are printed and leave the result at 1, so the
     * only thing this method throws is NetworkException when no network is available.
     */
    public int reportProgress(ProgressReport report, String userId) throws NetworkException {
        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        }
        int result = 1;
        if (http == null) {
            http = new NetworkManager();
        }
        try {
            String url = ApiUrls.PLAY_REPORT;
            String response = http.sendPostString(url, buildProgressPacket(report, userId));
            if (response != null && response.trim().length() > 0) {
                result = Integer.parseInt(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
