package app.live.room;

import app.chorus.KSongInfo;
import io.reactivex.functions.Function;

/**
 * The first step of RoomModel.submitSetting: the song a specify-sing request names, as the song
 * info the karaoke pages read.
 */
public final class SubmitSettingMapper implements Function<RoomSong, KSongInfo> {
    public final RoomSong song;

    public SubmitSettingMapper(RoomSong song) {
        this.song = song;
    }

    @Override
    public final KSongInfo apply(RoomSong ignored) {
        return song.toSongInfo();
    }
}
