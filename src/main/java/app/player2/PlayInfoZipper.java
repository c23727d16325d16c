/*
 * Combines a song result and an MP3 URL result into one Pair2, the item type PlayInfoObserver
 * consumes; it holds no state, so the single INSTANCE is reused.
 */
package app.player2;

import com.daldatia.page.online.player.PlayerController;

import app.chorus.Pair2;
import app.ixdetro.Mp3UrlResult;
import app.song.Song;

public final class PlayInfoZipper implements io.reactivex.functions.BiFunction<Song, Mp3UrlResult, Pair2<Song, Mp3UrlResult>> {
    public static final PlayInfoZipper INSTANCE = new PlayInfoZipper();

    @Override
    public final Pair2<Song, Mp3UrlResult> apply(Song playInfo, Mp3UrlResult mp3Url) {
        PlayerController playerController = PlayerController.instance;
        return new Pair2<>(playInfo, mp3Url);
    }
}
