/*
 * Action that walks the local song store page by page and hands each page to the repository's star
 * preload, all on the thread that runs it.
 */
package com.daldatia.base;

import app.audio3.AppConfig;
import app.audio3.Logger2;
import app.chorus.SongVersion;
import java.util.List;
import app.melnevel.StarParam;
import io.reactivex.functions.Action;

public final class PreloadMelneVelTask implements Action {
    public final AbstractRepository repository;

    public PreloadMelneVelTask(AbstractRepository mvvmRepositoryImpl) {
        this.repository = mvvmRepositoryImpl;
    }

    @Override
    public final void run() {
        AbstractRepository repository = this.repository;

        int i = 1;

        // One StarParam is built once and reused for every page.
        StarParam param = new StarParam(null, null, 3);
        String appConfigValue = AppConfig.getUserId();

        while (true) {
            // Pages are 1-based with 50 rows each; e.g. 120 songs give pages of 50, 50 and 20,
            // then page 4 comes back empty and the loop stops after four queries.
            int next = i + 1;

            // 同步获取
            List<SongVersion> list = ((SongStore) repository.databaseModule).queryLocalSongList(i, 50, 0, 10,
                                                                                    appConfigValue);

            boolean empty;
            // A null page counts as empty and also ends the walk.
            if (list != null && !list.isEmpty()) {
                empty = false;
            } else {
                empty = true;
            }

            if (empty) {
                break;
            }

            // 开始preload PreloadSongStars
            repository.preloadSongStars(list, param);

            i = next;
        }

        if (Logger2.isLoggingEnabled()) {
            Logger2.logInfo("MvvmRepositoryKtx", "preloadMelneVel all done");
        }
    }
}
