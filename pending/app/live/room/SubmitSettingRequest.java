package app.live.room;

import app.audio3.SongFileUtils;
import app.chorus.KSongInfo;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * The request step of RoomModel.submitSetting: a song from the song book (type 0) or YouTube
 * (type 1) with an id is asked for its play and lyric info, checked as the song loader checks it;
 * other songs (local, chorus, user, no id) go on as the room gave them.
 */
public final class SubmitSettingRequest implements Function<KSongInfo, ObservableSource<KSongInfo>> {
    public final RoomModel model;

    public SubmitSettingRequest(RoomModel roomModel) {
        this.model = roomModel;
    }

    @Override
    public final ObservableSource<KSongInfo> apply(KSongInfo info) {
        int type = info.getPlayCount(); // SongVersion reads its songType through getPlayCount
        if ((type == 0 || type == 1) && !SongFileUtils.isNoIdSong(info)) {
            return model.getRepository().getSongLrcInfo(info.getSongId(), false)
                    .doOnNext(RoomMessageConsumer.VALIDATE_SONG_INFO);
        }
        return Observable.just(info);
    }
}
