/*
 * Builds the song info for one recording row when the row's lazy value is first read. It copies
 * the record id, song name, user name and song limit, tags the info as a network record and sets
 * the user id from the app configuration.
 */
package room.userrecord;

import app.audio3.AppConfig;
import app.chorus.SongVersion;
import app.data.SongInfo;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import song.SongType;

public final class SongItemInitializer extends Lambda implements Function0 {

    public final RoomUserRecord record;

    @Override
    public Object invoke() {
        SongVersion songVersion = new SongInfo();
        RoomUserRecord record = this.record;
        songVersion.setRecordId(record.getRecordId());
        songVersion.setInternalSongType(SongType.RECORD_NET);
        songVersion.setSongName(record.getSongName());
        songVersion.setNickName(record.getUserName());
        AppConfig appConfig = AppConfig.INSTANCE;
        // The user id comes from the app configuration, not from the record, and the record's user
        // name becomes the nickname.
        songVersion.setUserId(AppConfig.getUserId());
        songVersion.setLimitSongType(record.getLimitSongType());
        return songVersion;
    }

    public SongItemInitializer(RoomUserRecord record) {
        super(0);
        this.record = record;
    }
}
