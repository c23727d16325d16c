/*
 * RxJava Consumer that takes each emitted KSongInfo and hands it to the owning RoomModel as a
 * StartKaraoke event through dispatchEvent.
 */
package app.live.room;

import app.chorus.KSongInfo;
import io.reactivex.functions.Consumer;

public final class StartKaraokeConsumer implements Consumer {
    public final RoomModel owner;

    public StartKaraokeConsumer(RoomModel owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        RoomModel owner = this.owner;
        // An item that is not a KSongInfo fails here with ClassCastException.
        KSongInfo kSongInfo = (KSongInfo) obj;
        owner.dispatchEvent(RoomEventType.StartKaraoke, kSongInfo);
    }
}
