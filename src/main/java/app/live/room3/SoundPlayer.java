/*
 * Plays short sound effects through one SoundPool limited to 8 streams, with items kept in the
 * sounds map by string key. When the pool reports a sample loaded, the matching SoundItem is
 * marked LOADED and played at once, or marked NOT_LOADED on failure. playSound and onLoadComplete
 * both run under lock. The nested call from the load callback works because Java monitors are
 * reentrant.
 */
package app.live.room3;

import android.media.SoundPool;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public final class SoundPlayer implements SoundPool.OnLoadCompleteListener
{
    public final SoundPool soundPool;

    public final Map<String, SoundItem> sounds;

    public final ArrayList<Integer> streamIds;

    public float volume;

    public final Object lock;

    public SoundPlayer()
    {
        SoundPool pool = new SoundPool.Builder().setMaxStreams(8).build();
        pool.setOnLoadCompleteListener(this);
        soundPool = pool;
        sounds = new LinkedHashMap<>();
        streamIds = new ArrayList<>(32);
        volume = 1.0F;
        lock = new Object();
    }

    public final void playSound(SoundItem item)
    {
        synchronized (lock) {
            int soundId = item.soundId;
            // A soundId of 0 is skipped: nothing plays and no stream id is stored.
            if (soundId != 0) {
                float volume = this.volume;
                int streamId = soundPool.play(soundId, volume, volume, 0, 0, 1.0F);
                // SoundPool.play returns 0 when it fails to start a stream, so only started
                // streams are recorded, with the newest at index 0.
                if (streamId != 0) {
                    streamIds.add(0, streamId);
                }

                // keep at most 32 stream ids, dropping the oldest
                if (streamIds.size() > 32) {
                    List<Integer> ids = streamIds;
                    Intrinsics.checkNotNullParameter(ids, "<this>");
                    if (ids.isEmpty()) {
                        throw new NoSuchElementException("List is empty.");
                    }

                    // The last index holds the oldest id because new ids go in at index 0. For
                    // example, a 33rd id pushes the size to 33, and one removal brings it back to
                    // 32.
                    ids.remove(CollectionsKt.getLastIndex(ids));
                }
            }
        }
    }

    @Override
    public void onLoadComplete(SoundPool pool, int sampleId, int status)
    {
        synchronized (lock) {
            for (SoundItem item : sounds.values()) {
                if (item.soundId == sampleId) {
                    // Status 0 is SoundPool's success code for a load.
                    if (status == 0) {
                        item.setState(LoadState.LOADED);
                        playSound(item);
                    } else {
                        item.setState(LoadState.NOT_LOADED);
                    }
                    // Only the first item with this sample id is updated; an unknown sample id
                    // changes nothing.
                    return;
                }
            }
        }
    }

    public enum LoadState
    {
        NOT_LOADED,
        LOADING,
        LOADED
    }

    public static final class SoundItem
    {
        public int soundId;

        public final String path;

        public LoadState state;

        public SoundItem(String path)
        {
            this.path = path;
            state = LoadState.NOT_LOADED;
        }

        public final void setState(LoadState state)
        {
            Intrinsics.checkNotNullParameter(state, "<set-?>");
            this.state = state;
        }
    }
}
