package app.live.room;

import app.audio3.Utils;
import app.chorus.KSongInfo;
import io.reactivex.functions.Function;
import song.SongDownloadProxy;

/**
 * The request step of RoomModel.submitSetting (the specify-sing accept): the song is loaded for
 * karaoke with its fsong (2) and music (1) files, as SongDownloadProxy.getSongFlags names them,
 * through the song proxy as the waiting list loads its songs. (The Play services continuations R8 had merged into it stand in
 * TaskContinuations.)
 */
public final class TaskCallbacks implements Function {
    public final Object source;

    public TaskCallbacks(Object source) {
        this.source = source;
    }

    @Override
    public Object apply(Object obj) {
        RoomModel roomModel = (RoomModel) this.source;
        KSongInfo kSongInfo = (KSongInfo) obj;
        // Loads the song through a song proxy on the room model's repository.
        return new SongDownloadProxy(roomModel.getRepository(), false).loadSong(Utils.orFlags(2, 1), kSongInfo);
    }

}
