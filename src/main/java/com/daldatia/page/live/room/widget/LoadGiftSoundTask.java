/*
 * Coroutine body that plays the gift sound stored as gift_sound_file in the fixed cache directory,
 * through the shared BubbleSoundHelper. Under the helper's lock it looks up a cached sample id for
 * that path. On a miss it creates the SoundPool if needed, loads the file and waits for that load
 * to finish. It then either records the id in the helper's path map or, if the sample did not
 * finish loading, unloads it and drops it from the loaded set. The chosen id is played after the
 * lock is released.
 */
package com.daldatia.page.live.room.widget;

import android.media.SoundPool;

import kotlin.jvm.functions.Function2;
import com.daldatia.base.CachePaths;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import app.audio3.Logger2;
import java.io.File;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import app.bubble.sound.BubbleSoundHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import gift2.GiftManager;

@DebugMetadata(c = "com.daldatia.page.live.room.widget.GiftFrame$addBingoAnimatedDrawable$1$1$1", f = "GiftFrame.kt", l = {}, m = "invokeSuspend")
public final class LoadGiftSoundTask extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public Object invoke(Object o, Object o1) {
        CoroutineScope scope = (CoroutineScope) o;
        Continuation completion = (Continuation) o1;
        LoadGiftSoundTask task = new LoadGiftSoundTask(completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        GiftManager giftManager = GiftManager.instance;
        BubbleSoundHelper helper = BubbleSoundHelper.INSTANCE;
        String path = CachePaths.INSTANCE.getFixedUuidDir() + File.separator + "gift_sound_file";
        Intrinsics.checkNotNullParameter(path, "fileName");
        // Loads the sample once and caches its id; a sample that fails to load is dropped and id 0 is played.
        int playId;
        // Lookup, load and map update share the helper's lock, so two of these tasks cannot both
        // miss and load the file at the same time.
        synchronized (helper) {
            int soundId = BubbleSoundHelper.INSTANCE.getSampleId(path);
            playId = 0;
            if (soundId == 0) {
                if (BubbleSoundHelper.soundPool == null) {
                    BubbleSoundHelper.soundPool = helper.createSoundPool();
                }
                Object loaded = null;
                try {
                    SoundPool soundPool = BubbleSoundHelper.soundPool;
                    if (soundPool != null) {
                        loaded = soundPool.load(path, 1);
                    }
                } catch (Exception e) {
                    Logger2.logErrorWithThrowable("Extensions", "runBoolean runOrNull", e);
                }
                // If the load threw or no pool exists, loaded stays null and the id becomes 0.
                soundId = loaded != null ? ((Number) loaded).intValue() : 0;
                BubbleSoundHelper.INSTANCE.waitUntilLoaded(soundId);
                // When soundId is 0 this test fails and the else branch runs, so the map stores 0
                // for the path and playId stays 0.
                if (soundId != 0 && !BubbleSoundHelper.INSTANCE.isLoaded(soundId)) {
                    SoundPool soundPool = BubbleSoundHelper.soundPool;
                    if (soundPool != null) {
                        soundPool.unload(soundId);
                    }
                    helper.loadedIdSet().remove(soundId);
                } else {
                    helper.sampleIdMap().put(path, soundId);
                    playId = soundId;
                }
            } else {
                playId = soundId;
            }
        }
        // Playback runs outside the lock, so another task can start its lookup while this one
        // plays.
        BubbleSoundHelper.INSTANCE.playSample(playId);
        return Unit.INSTANCE;
    }

    public LoadGiftSoundTask(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LoadGiftSoundTask(completion);
    }
}
