package app.bubble;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import android.media.SoundPool;

import app.audio3.FileUtils;
import app.audio3.Utils;
import app.bubble.sound.BubbleSoundHelper;

/**
 * Shared instances select behaviour by type: 1 loads a sound file. (The library halves that R8
 * merged into this class, types 0 and 2 and the listener, stand in MergedLibraryLoader.)
 */
public final class BubbleSoundLoader implements Function {
    public static final BubbleSoundLoader FUNCTION_DB = new BubbleSoundLoader(0);
    public static final BubbleSoundLoader FUNCTION_SOUND = new BubbleSoundLoader(1);
    public static final BubbleSoundLoader FUNCTION_LOCK = new BubbleSoundLoader(2);
    public static final BubbleSoundLoader LISTENER = new BubbleSoundLoader(3);
    public final int type;

    public BubbleSoundLoader(int type) {
        this.type = type;
    }

    @Override
    public Object apply(Object input) {
        switch (type) {
            case 1:
                {
                    String path = (String) input;
                    // Rejects paths that do not exist or fail validation before anything is handed
                    // to the sound pool.
                    if (!FileUtils.fileExists(path) || !Utils.isValidPath(path)) {
                        throw new RuntimeException("bubble sound file " + path + " not exist");
                    }
                    // The shared sound pool is created on first use
                    if (BubbleSoundHelper.soundPool == null) {
                        BubbleSoundHelper.soundPool = BubbleSoundHelper.INSTANCE.createSoundPool();
                    }
                    SoundPool soundPool = BubbleSoundHelper.soundPool;
                    // Returns the sound pool's load id, or 0 when no pool could be created, so
                    // callers must treat 0 as not loaded.
                    return Observable.just(soundPool != null ? soundPool.load(path, 1) : 0);
                }
            default:
                throw new UnsupportedOperationException("type " + type);
        }
    }
}
