/*
 * Song detail response whose toSongInfo copies its fields into a SongRecord under different names,
 * e.g. bg_path into songId and lrc_url into title. Three of those fields are built by joining two
 * strings. toSongInfo reads neither list nor limitSongType2, while limitSongType feeds both
 * getLimitSongType and the record's rank.
 */
package app.chorus;

import app.data.SongRecord;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class SongDetail2 extends BaseResponse2 implements SongTypeLimited {

    public String gender;
    public String song_name;
    public int user_id;
    public String song_id;
    public String nick_name;
    public String id;
    public String idint;
    public String space_url;

    public int bg_size;
    public int lrc_size;
    public int tone_size;
    public String tone_path;
    public String bg_path;
    public String lrc_path;
    public String head_path;
    public String head_url;
    public int lrc_len;
    public String play_url;
    public String create_date;
    public int total;
    public String lrc_url;
    public String chorus_head;
    public int chorus_id;
    public int chorus_user_id;

    @SerializedName("limitSongType")
    private int limitSongType;

    @SerializedName("limitSongType2")
    private int limitSongType2;

    /**
     * Decoded with the response, but toSongInfo does not read it.
     */
    public List<SongInfo2> list;

    public SongRecord toSongInfo() {
        SongRecord info = new SongRecord();
        info.songId = this.bg_path;
        info.title = this.lrc_url;
        info.singer = this.tone_path;
        info.recordType = this.bg_size;
        info.scoreValue = this.lrc_size;
        info.sortKey = tone_size;
        info.albumName = id;
        info.coverUrl = idint;
        info.songCode = String.valueOf(this.user_id);
        // Keeps song_id only when it is non-null, not blank and not exactly "0"; null, "", "  "
        // and "0" all become "-1".
        if (this.song_id != null && this.song_id.trim().length() > 0 && !"0".equals(this.song_id)) {
            info.extra = song_id;
        } else {
            info.extra = "-1";
        }
        info.lyricPath = song_name;
        info.audioPath = nick_name;
        info.musicPath = gender;
        info.level = total;
        info.sourceUrl = create_date;
        // Joins two parts as strings, so a null part prints as "null", e.g. space_url null with
        // user_id 5 gives "null5"; channel and thumbnail are joined the same way.
        info.videoId = space_url + user_id;
        info.channel = head_url + head_path;
        info.thumbnail = play_url + idint;
        info.tag = null;
        info.genre = null;
        info.remark = null;
        info.rank = limitSongType;
        return info;
    }

    public int getLimitSongType2() {
        return limitSongType2;
    }
    @Override
    public int getLimitSongType() {
        return limitSongType;
    }

}
