/*
 * Holds the metadata of a recording together with the URLs and byte sizes of its uploaded files,
 * and turns them into an upload request body. Callers set the public fields directly. toString
 * copies each field into a RequestParams under its own name, adds the client version and a fixed
 * platform value, and returns the URL-encoded form content. Null strings are sent as empty values,
 * so every key is always present except mixSong, which is left out while it holds -1.
 */
package app.chorus;

import app.audio3.Utils;
import app.util.DeviceInfo;
import com.daldatia.network.RequestParams;
import java.io.Serializable;

public class RecordUploadInfo implements Serializable{
    public int albumId;
    public String album;
    public int songTime;
    public String songName;
    public String singer;
    public int songId;
    public int userId;
    public String volumStr;
    public int score;
    public int recType;
    public String chorusId;
    public int type;
    public int coudBackup;
    public int lrcType;
    public int lrcFlag;
    public String shareContent;
    public int showChorusPhoto;
    public int edit;
    public String accompaniment;
    public String recordVersion;
    public String newScoreStr;
    public String skillDetail;
    public String recordVolumeValue;
    public String newVersion;
    public String recordUrl;
    public String imgUrl;
    public String toneUrl;
    public String accapellaUrl;
    public String volumUrl;
    public String perwordscoreUrl;
    public String perwordtoneUrl;
    public String allscoreUrl;
    public String linescoreUrl;
    public String lrcUrl;
    public String isUseScoremapping;
    public int chorusChooseLrc;
    public String engineLogUrl;//算分引擎日志文件url
    public String lrcSettingUrl;//歌词配置Url
    public String songConfigUrl;//歌曲配置
    public String keyUrl;
    public String mvUrl;
    public String mvThumbnailUrl;
    public int isPieceSong;
    /**
     * Each *Size field pairs with the URL field of the same stem and is sent unchanged, so an
     * unset size goes out as 0 rather than being omitted.
     */
    public long recordUrlSize;
    public long toneUrlSize;
    public long accapellaUrlSize;
    public long volumUrlSize;
    public long lrcUrlSize;
    public long keyUrlSize;
    public long mvUrlSize;
    public long songConfigUrlSize;
    public long mvThumbnailUrlSize;
    public long engineLogUrlSize1;
    public long engineLogUrlSize2;
    public long lrcSettingUrlSize;//歌词配置文件大小
    /**
     * -1 means unset: toString then omits the mixSong key. Any other value, including 0, is sent.
     */
    public int mixSong = -1;
    public int isDoubleTrack = 0;
    public float youtubeStartTime = 0; //youtube起始时间
    public float youtubeEndTime = 0; //youtube结束时间
    public long processRecordUrlSize;
    public String processRecordUrl;

    /**
     * Returns "" when Utils.isNull reports s and otherwise returns s itself. toString passes
     * skillDetail and the URL fields through it.
     */
    public final String blankToEmpty(String s) {
        return Utils.isNull(s) ? "" : s;
    }

    /**
     * Produces the request body rather than a debug string, so logging an instance prints the full
     * encoded form. Each call builds a new RequestParams and reads the version name again.
     */
    @Override
    public String toString() {
        RequestParams p = new RequestParams();
        // The casts to Object pick the put overload that takes an Object for every numeric field.
        p.put("albumId", (Object) albumId);
        p.put("album", album != null ? album : "");
        p.put("songTime", (Object) songTime);
        p.put("songName", songName != null ? songName : "");
        p.put("singer", singer != null ? singer : "");
        p.put("songId", (Object) songId);
        p.put("userId", (Object) userId);
        p.put("volumStr", volumStr != null ? volumStr : "");
        p.put("score", (Object) score);
        p.put("recType", (Object) recType);
        p.put("chorusId", chorusId != null ? chorusId : "");
        p.put("type", (Object) type);
        p.put("coudBackup", (Object) coudBackup);
        p.put("lrcType", (Object) lrcType);
        p.put("lrcFlag", (Object) lrcFlag);
        p.put("shareContent", shareContent != null ? shareContent : "");
        p.put("showChorusPhoto", (Object) showChorusPhoto);
        p.put("edit", (Object) edit);
        p.put("accompaniment", accompaniment != null ? accompaniment : "");
        p.put("recordVersion", recordVersion != null ? recordVersion : "");
        p.put("newScoreStr", newScoreStr != null ? newScoreStr : "");
        p.put("skillDetail", blankToEmpty(skillDetail) != null ? blankToEmpty(skillDetail) : "");
        p.put("isUseScoremapping", isUseScoremapping != null ? isUseScoremapping : "");
        p.put("recordVolumeValue", recordVolumeValue != null ? recordVolumeValue : "");
        p.put("newVersion", newVersion != null ? newVersion : "");
        // These fields go through blankToEmpty, so any value that Utils.isNull flags is sent as an
        // empty string.
        p.put("recordUrl", blankToEmpty(recordUrl) != null ? blankToEmpty(recordUrl) : "");
        p.put("imgUrl", blankToEmpty(imgUrl) != null ? blankToEmpty(imgUrl) : "");
        p.put("toneUrl", blankToEmpty(toneUrl) != null ? blankToEmpty(toneUrl) : "");
        p.put("accapellaUrl", blankToEmpty(accapellaUrl) != null ? blankToEmpty(accapellaUrl) : "");
        p.put("volumUrl", blankToEmpty(volumUrl) != null ? blankToEmpty(volumUrl) : "");
        p.put("perwordscoreUrl", blankToEmpty(perwordscoreUrl) != null ? blankToEmpty(perwordscoreUrl) : "");
        p.put("perwordtoneUrl", blankToEmpty(perwordtoneUrl) != null ? blankToEmpty(perwordtoneUrl) : "");
        p.put("allscoreUrl", blankToEmpty(allscoreUrl) != null ? blankToEmpty(allscoreUrl) : "");
        p.put("linescoreUrl", blankToEmpty(linescoreUrl) != null ? blankToEmpty(linescoreUrl) : "");
        p.put("lrcUrl", blankToEmpty(lrcUrl) != null ? blankToEmpty(lrcUrl) : "");
        p.put("mvThumbnailUrl", blankToEmpty(mvThumbnailUrl) != null ? blankToEmpty(mvThumbnailUrl) : "");
        p.put("mvUrl", blankToEmpty(mvUrl) != null ? blankToEmpty(mvUrl) : "");
        p.put("keyUrl", blankToEmpty(keyUrl) != null ? blankToEmpty(keyUrl) : "");
        p.put("chorusChooseLrc", (Object) chorusChooseLrc);
        p.put("engineLogUrl", blankToEmpty(engineLogUrl) != null ? blankToEmpty(engineLogUrl) : "");
        p.put("lrcSettingUrl", blankToEmpty(lrcSettingUrl) != null ? blankToEmpty(lrcSettingUrl) : "");
        p.put("songConfigUrl", blankToEmpty(songConfigUrl) != null ? blankToEmpty(songConfigUrl) : "");
        p.put("recordUrlSize", (Object) recordUrlSize);
        p.put("toneUrlSize", (Object) toneUrlSize);
        p.put("accapellaUrlSize", (Object) accapellaUrlSize);
        p.put("volumUrlSize", (Object) volumUrlSize);
        p.put("lrcUrlSize", (Object) lrcUrlSize);
        p.put("keyUrlSize", (Object) keyUrlSize);
        p.put("mvUrlSize", (Object) mvUrlSize);
        p.put("songConfigUrlSize", (Object) songConfigUrlSize);
        p.put("mvThumbnailUrlSize", (Object) mvThumbnailUrlSize);
        p.put("engineLogUrlSize1", (Object) engineLogUrlSize1);
        p.put("engineLogUrlSize2", (Object) engineLogUrlSize2);
        p.put("lrcSettingUrlSize", (Object) lrcSettingUrlSize);
        // Read at call time; a null version name is sent as an empty value.
        String versionName = DeviceInfo.getVersionName();
        p.put("PKEY_CLIENT_VERSION", versionName != null ? versionName : "");
        p.put("PKEY_PLATFORM", (Object) 2);
        p.put("isPieceSong", (Object) isPieceSong);
        p.put("isDoubleTrack", (Object) isDoubleTrack);
        p.put("youtubeStartTime", (Object) youtubeStartTime);
        p.put("youtubeEndTime", (Object) youtubeEndTime);
        p.put("processRecordUrl", blankToEmpty(processRecordUrl) != null ? blankToEmpty(processRecordUrl) : "");
        p.put("processRecordUrlSize", (Object) processRecordUrlSize);
        // Added only when set, so a default instance sends no mixSong key at all.
        if (mixSong != -1) p.put("mixSong", (Object) mixSong);
        // The form body: name=value pairs, URL-encoded as UTF-8, which every runtime has.
        try {
            return p.getContent();
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
