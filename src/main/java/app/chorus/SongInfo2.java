/*
 * Song record read from JSON under either descriptive keys or short a1 to a11 alternates.
 * toSongData converts it into a RecordItem, and limitSongType backs the SongTypeLimited interface.
 */
package app.chorus;

import app.util.AppUtils;
import check.RecordItem;
import com.google.gson.annotations.SerializedName;

public class SongInfo2 implements SongTypeLimited {

    /**
     * Gson writes only the value name and reads the alternate as well, so serialized output always
     * uses the long keys.
     */
    @SerializedName(value = "id", alternate = "a1")
    public String id;
    @SerializedName(value = "user_id", alternate = "a2")
    public String user_id;

    @SerializedName(value = "idint", alternate = "a11")
    public String idint;

    @SerializedName(value = "head_path", alternate = "a3")
    public String head_path;

    @SerializedName(value = "nick_name", alternate = "a4")
    public String nick_name;

    @SerializedName(value = "gender", alternate = "a5")
    public String gender;

    @SerializedName(value = "create_date", alternate = "a6")
    public String create_date;

    /**
     * weight and listen arrive as strings and become ints only inside toSongData.
     */
    @SerializedName(value = "weight", alternate = "a7")
    public String weight;

    @SerializedName(value = "gift", alternate = "a8")
    public int gift;

    @SerializedName(value = "chorus_count", alternate = "a9")
    public int chorus_count;

    @SerializedName(value = "listen", alternate = "a10")
    public String listen;

    /**
     * Fields without an annotation map to JSON keys spelled exactly like the field.
     */
    public String lrc_type;

    public String tone_url;
    public String bg_path;

    public int record_len;

    public int tone_len;
    public int total;

    public int zan;

    @SerializedName(value = "limitSongType")
    private int limitSongType;

    /**
     * Copies identity, user and count fields into a new RecordItem, with weight and listen passed
     * through AppUtils.parseIntSafe. lrc_type, tone_url, bg_path, the lengths, total, gift and
     * limitSongType are not copied.
     */
    public RecordItem toSongData() {
        RecordItem song = new RecordItem();
        song.id = id;
        song.idInt = idint;
        song.userId = user_id;
        song.nickName = nick_name;
        song.gender = gender;
        song.headPath = head_path;
        song.likeCount = zan;
        song.weight = AppUtils.parseIntSafe(weight);
        song.listenCount = AppUtils.parseIntSafe(listen);
        song.chorusCount = chorus_count;

        return song;
    }

    @Override
    public int getLimitSongType() {
        return limitSongType;
    }
}
