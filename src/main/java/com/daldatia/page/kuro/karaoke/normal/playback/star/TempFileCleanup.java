/*
 * Coroutine body that deletes the rFile05 and rFile11 files under the record storage path.
 * StarViewModel launches it on GlobalScope when a star submission fails. It has no suspension
 * point, so invokeSuspend runs to the end in one call and returns Unit.
 */
package com.daldatia.page.kuro.karaoke.normal.playback.star;

import app.audio3.FileUtils;
import app.audio3.RecordUtils;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.daldatia.page.kuro.karaoke.normal.playback.star.StarViewModel$loadData$2$onFailure$1", f = "StarViewModel.kt", l = {}, m = "invokeSuspend")
public final class TempFileCleanup extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public TempFileCleanup(Continuation<? super TempFileCleanup> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Gives the coroutine machinery a fresh instance bound to the continuation; the first
        // argument is ignored.
        return (Continuation<Unit>) (Continuation) new TempFileCleanup((Continuation) continuation);
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Runs the deletion synchronously on a new instance and returns Unit, never a suspension
        // marker.
        TempFileCleanup cleanup = new TempFileCleanup((Continuation) continuation);
        cleanup.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Rethrows if the resumed result carries a failure, before any file is touched.
        ResultKt.throwOnFailure(obj);
        FileUtils.deleteFile(RecordUtils.getStoragePath() + "rFile05");
        FileUtils.deleteFile(RecordUtils.getStoragePath() + "rFile11");
        return Unit.INSTANCE;
    }
}
