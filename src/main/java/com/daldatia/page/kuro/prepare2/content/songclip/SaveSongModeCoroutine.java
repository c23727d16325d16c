/*
 * Suspend lambda that writes one song version's song mode and its start and end lyric lines to the
 * repository's cache store, keyed by the version id. create and invoke each build a fresh instance
 * bound to the same version. invokeSuspend does the whole write in one pass without suspending and
 * then returns Unit.
 */
package com.daldatia.page.kuro.prepare2.content.songclip;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import com.daldatia.base.CacheStore;
import kotlin.ResultKt;

import app.chorus.SongVersion;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.daldatia.page.kuro.prepare2.content.songclip.SongClip$Manager$saveSongMode$1", f = "SongClip.kt", l = {}, m = "invokeSuspend")
public final class SaveSongModeCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final SongVersion $songVersion;

    public SaveSongModeCoroutine(SongVersion songVersion, Continuation<? super SaveSongModeCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$songVersion = songVersion;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<kotlin.Unit>) (Continuation) new SaveSongModeCoroutine(this.$songVersion, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return new SaveSongModeCoroutine(this.$songVersion, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in by the caller is rethrown here, before anything is written.
        ResultKt.throwOnFailure(obj);
        CacheStore repository = SongClip.Manager.getRepository().repository;
        String id = this.$songVersion.getId();
        // A null id throws at this point, so updateProgress is only reached with a real key.
        Intrinsics.checkNotNullExpressionValue(id, "songVersion.id");
        repository.updateProgress(id, this.$songVersion.getSongMode(), this.$songVersion.getLrcLineStart(), this.$songVersion.getLrcLineEnd());
        return Unit.INSTANCE;
    }
}
