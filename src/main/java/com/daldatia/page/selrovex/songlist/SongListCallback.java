/*
 * Deferred action that, when invoked, passes its song to the proxy's presenter along with the
 * proxy's flags with bit 0x200 set. It does nothing if no presenter is attached.
 */
package com.daldatia.page.selrovex.songlist;

import app.data.SongInfo;

import kotlin.jvm.functions.Function0;

import cq.Lambda;

import kotlin.Unit;

import song.SongPresenter;

public final class SongListCallback extends Lambda implements Function0<Unit> {
    public final SongListProxy proxy;
    public final SongInfo song;

    @Override
    public Unit invoke() {
        final SongListProxy proxy = this.proxy;
        final SongPresenter<?, ?> listener = proxy.listener;
        if (null != listener) {
            // Clearing and then setting 0x200 leaves that bit on whatever flags holds. For
            // example, 0x001 is sent as 0x201.
            listener.onSongLoadedWithCode(proxy.flags & ~0x200 | 0x200, song);
        }
        return Unit.INSTANCE;
    }

    public SongListCallback(final SongListProxy proxy, final SongInfo song) {
        super(0);
        this.proxy = proxy;
        this.song = song;
    }
}
