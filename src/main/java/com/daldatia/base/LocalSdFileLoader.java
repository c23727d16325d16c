/*
 * A no-argument Kotlin function that, when invoked, scans local songs of the LOCAL_SD type
 * matching the keyword through LocalSongManager. The repository given to the constructor is not
 * stored.
 */
package com.daldatia.base;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.download.LocalSongManager;
import song.SongType;

public final class LocalSdFileLoader
extends Lambda implements Function0 {
    public final String keyword;

    public LocalSdFileLoader(AbstractRepository repository, String keyword) {
        super(0);
        this.keyword = keyword;
    }

    @Override
    public Object invoke() {
        LocalSongManager localSongManager = LocalSongManager.getInstance();
        return localSongManager.scanLocalSongs(keyword, SongType.LOCAL_SD);
    }
}
