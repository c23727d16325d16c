/*
 * Loads bubble sound samples from URLs into a SoundPool and plays them. loadSample hashes the URL
 * to key an in-memory cache of sample ids. On a miss, it downloads the file unless it is already
 * on disk, blocks until BubbleSoundLoader.FUNCTION_SOUND yields an id, then polls the set of ids
 * that onLoadComplete marks as loaded. A sample that does not report loaded in time is unloaded,
 * its file is deleted and 0 is returned. Throughout, 0 means "no sample", and playSample ignores
 * it.
 */
package app.bubble.sound;

import io.reactivex.Observable;

import android.media.AudioAttributes;
import android.media.SoundPool;

import app.audio3.HeroCommonManager;
import app.audio3.FileUtils;
import app.audio3.Logger2;
import app.bubble.BubbleSoundLoader;
import app.bubble.DownloadFileCallback;
import app.util.Checksum;

import com.daldatia.base.ApiService2;
import com.daldatia.base.BaseMvpPresenter;
import com.daldatia.base.CachePaths;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class BubbleSoundHelper implements SoundPool.OnLoadCompleteListener {
    /**
     * While this is null, playSample and the unload in loadSample skip their SoundPool calls.
     */
    public static SoundPool soundPool;
    public static final BubbleSoundHelper INSTANCE = new BubbleSoundHelper();
    /**
     * Maps the MD5 of a sample URL to its sample id. It is created on first use and is a
     * concurrent map because load callbacks and callers may run on different threads.
     */
    public static final Lazy sampleIdMapHolder = LazyKt.lazy(SampleIdMapFactory.INSTANCE);
    /**
     * Holds the ids that SoundPool reported as loaded with status 0. playSample and
     * waitUntilLoaded both consult it.
     */
    public static final Lazy loadedIdSetHolder = LazyKt.lazy(LoadedIdSetFactory.INSTANCE);

    /**
     * Allows up to 13 streams to play at once. It registers this helper as the load listener so
     * that onLoadComplete can fill loadedIdSet.
     */
    public final SoundPool createSoundPool() {
        SoundPool sp = new SoundPool.Builder()
                .setMaxStreams(13)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build())
                .build();
        sp.setOnLoadCompleteListener(this);
        return sp;
    }

    /**
     * Emits the local file path. When the file already exists, it skips the network and emits the
     * path at once. Otherwise it downloads into the bubble cache directory, using the MD5 to build
     * the download tag.
     */
    public final Observable<String> downloadSample(String url, String md5, String filepath) {
        if (!FileUtils.fileExists(filepath)) {
            BaseMvpPresenter presenter = HeroCommonManager.INSTANCE;
            String savePath = (String) CachePaths.bubbleDir.getValue();
            // mask 16 leaves the last argument at its default value
            Observable download = ApiService2.ApiServiceDefaults.downloadFile(presenter.getRepository(), url, savePath, md5, "tag_download_bubble#" + md5, null, 16, null);
            return download.flatMap(new DownloadFileCallback(filepath, 1));
        } else {
            Objects.requireNonNull(filepath, "item is null");
            return Observable.just(filepath);
        }
    }

    public final ConcurrentHashMap<String, Integer> sampleIdMap() {
        return (ConcurrentHashMap) sampleIdMapHolder.getValue();
    }

    public final CopyOnWriteArraySet<Integer> loadedIdSet() {
        return (CopyOnWriteArraySet) loadedIdSetHolder.getValue();
    }

    /**
     * Returns 0 for an unknown key, so callers treat 0 as "not cached".
     */
    public final int getSampleId(String key) {
        Integer sampleId = (Integer) this.sampleIdMap().get(key);
        return sampleId != null ? sampleId : 0;
    }

    public final boolean isLoaded(int sampleId) {
        return this.loadedIdSet().contains(sampleId);
    }

    public final int loadSample(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // The lock serialises loads, so two callers asking for the same URL do not download it
        // twice. The second caller finds the cached id.
        synchronized (this) {
            String md5 = Checksum.hash(url);
            Intrinsics.checkNotNullExpressionValue(md5, "getMD5String(url)");
            String pathDir = (String) CachePaths.bubbleDir.getValue() + md5;
            int cachedId = getSampleId(md5);
            if (cachedId != 0) {
                return cachedId;
            }
            int id = 0;
            try {
                Observable<String> download = downloadSample(url, md5, pathDir);
                // blockingFirst holds the calling thread, while it also holds this lock, until the
                // download and the sample load emit their first id.
                Object result = download.flatMap(BubbleSoundLoader.FUNCTION_SOUND).blockingFirst();
                Intrinsics.checkNotNullExpressionValue(result, "{\n                downlo…ockingGet()\n            }");
                id = ((Number) result).intValue();
            } catch (Exception e) {
                // After a failure id stays 0. waitUntilLoaded(0) returns at once and the check
                // below is skipped, so 0 is stored in the map. getSampleId then reports 0 as a
                // miss, and the next call tries again.
                Logger2.logErrorWithThrowable("BubbleSoundHelper", "loadSample failed", e);
            }
            waitUntilLoaded(id);
            // The id exists but never reported loaded. It is unloaded and forgotten, and the
            // cached file is removed so that the next attempt downloads a fresh copy.
            if (id != 0 && !isLoaded(id)) {
                if (soundPool != null) {
                    soundPool.unload(id);
                }
                loadedIdSet().remove(id);
                FileUtils.deleteFile(pathDir);
                return 0;
            }
            sampleIdMap().put(md5, id);

            return id;
        }
    }

    /**
     * Plays at full left and right volume, priority 1, no loop and normal speed. Ids that are 0 or
     * not yet loaded produce no sound.
     */
    public final void playSample(int sampleId) {
        if (sampleId != 0 && this.loadedIdSet().contains(sampleId)) {
            if (soundPool != null) {
                soundPool.play(sampleId, 1.0F, 1.0F, 1, 0, 1.0F);
            }
        }
    }

    public final void waitUntilLoaded(int sampleId) {
        try {
            int count = 0;
            // count is incremented before it is compared, so at most nine 200 ms sleeps happen,
            // about 1.8 s in total. An id of 0, or one already loaded, returns without sleeping.
            while (sampleId != 0 && !this.loadedIdSet().contains(sampleId) && ++count < 10) {
                Thread.sleep(200L);
            }
        } catch (Throwable thrown) {
            // Passes an InterruptedException from sleep on unchanged without declaring it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // SoundPool uses status 0 for success. Failed loads are never added, so waitUntilLoaded
        // times out for them.
        if (status == 0) {
            this.loadedIdSet().add(sampleId);
        }

    }

    // Rethrows checked exceptions such as InterruptedException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
