/*
 * Wraps a deferred song-list update as a no-argument Kotlin function object. Invoking it launches
 * work in the given activity's lifecycle-owner scope that calls songListCompereUpdate with the
 * stored song, flag and page, then returns Unit.
 */
package com.daldatia.page.live.selrovex.youtube.jalsaRa;

import kotlin.jvm.functions.Function0;

import app.audio3.ExtensionsKt;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import app.jalsara.YouTubeSongItem;

public final class SongLoadAction extends Lambda implements Function0 {
    public final JalsaRaActivity activity;
    public final YouTubeSongItem song;
    public final boolean flag;
    public final int page;

    @Override
    public Object invoke() {
        JalsaRaActivity activity = this.activity;
        // The launched block ignores its scope argument and passes the continuation through, so
        // the update runs as a suspending call in the activity's lifecycle-owner scope.
        ExtensionsKt.launchInLifecycleOwnerScope(activity, null, null,
                (scope, continuation) -> SongListCompereUpdateKt.songListCompereUpdate(song, activity, flag, page, continuation), 3);
        return Unit.INSTANCE;
    }

    public SongLoadAction(JalsaRaActivity activity, YouTubeSongItem song, boolean flag, int page) {
        super(0);
        this.activity = activity;
        this.song = song;
        this.flag = flag;
        this.page = page;
    }
}
