/*
 * A no-argument Kotlin function that, when invoked, scans local songs of the LOCAL_PC type
 * matching the captured keyword through the LocalSongManager singleton. It returns whatever that
 * scan returns.
 */
package com.daldatia.base;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.download.LocalSongManager;
import song.SongType;

public final class LocalPcFileLoader
extends Lambda implements Function0 {
    public final String keyword;

    public LocalPcFileLoader(String keyword) {
        super(0);
        this.keyword = keyword;
    }

    @Override
    public Object invoke() {
        LocalSongManager localSongManager = LocalSongManager.getInstance();
        return localSongManager.scanLocalSongs(keyword, SongType.LOCAL_PC);
    }
}
