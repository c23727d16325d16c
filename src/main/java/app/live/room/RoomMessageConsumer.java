/*
 * One RxJava Consumer class with two behaviours chosen by kind. Kind 0 treats the item as a
 * LuckyBubble and loads its sounds. Any other kind validates a KSongInfo, throwing ApiException to
 * end the stream with an error, and swaps in backup paths for a backup song.
 */
package app.live.room;

import app.bubble.sound.LuckyBubble;
import app.chorus.KSongInfo;
import com.daldatia.base.ApiException;
import io.reactivex.functions.Consumer;

public final class RoomMessageConsumer implements Consumer {
    public static final RoomMessageConsumer REFRESH_SOUND_BUBBLE = new RoomMessageConsumer(0);
    public static final RoomMessageConsumer VALIDATE_SONG_INFO = new RoomMessageConsumer(1);
    /**
     * 0 picks the bubble-sound branch; any other value, such as 1 in VALIDATE_SONG_INFO, picks
     * song validation.
     */
    public final int kind;

    public RoomMessageConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                LuckyBubble soundBubbleTable = (LuckyBubble) obj;
                soundBubbleTable.loadSounds();
                return;
            }
            default: {
                KSongInfo kSongInfo = (KSongInfo) obj;
                // Only statuses 0 and 2 pass; status 1, for example, throws ApiException with code
                // 1024 and the message "1".
                if (kSongInfo.getSongStatus() != 0 && 2 != kSongInfo.getSongStatus()) {
                    throw new ApiException(1024, String.valueOf(kSongInfo.getSongStatus()));
                }
                String songUrl = kSongInfo.getMp3PathOrUrl();
                // A null or empty mp3 path fails with code 4004; this check runs before the backup
                // swap, so it tests the primary path.
                if (songUrl == null || songUrl.length() == 0) {
                    throw new ApiException(4004, ApiException.FALLBACK_MESSAGE);
                }
                // Both the mp3 and the lyric path are replaced in place, so later operators see
                // the backup files.
                if (kSongInfo.isBackupSong()) {
                    kSongInfo.setMp3PathOrUrl(kSongInfo.getBackupsSongPath());
                    kSongInfo.setLrcPathOrUrl(kSongInfo.getBackupsLrcPath());
                }
                return;
            }
        }
    }
}
