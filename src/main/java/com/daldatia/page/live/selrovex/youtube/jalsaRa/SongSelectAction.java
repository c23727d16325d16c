/*
 * Wraps a song selection as a no-argument Kotlin function object. Invoking it gets the activity's
 * view model and asks it to show that song's detail, then returns Unit.
 */
package com.daldatia.page.live.selrovex.youtube.jalsaRa;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import app.jalsara.YouTubeSongItem;

public final class SongSelectAction extends Lambda implements Function0 {
    public final JalsaRaActivity activity;
    public final YouTubeSongItem song;

    @Override
    public Object invoke() {
        JalsaRaActivity.viewModelOf(activity).showSongDetail(activity, song);
        return Unit.INSTANCE;
    }

    public SongSelectAction(JalsaRaActivity activity, YouTubeSongItem song) {
        super(0);
        this.activity = activity;
        this.song = song;
    }
}
