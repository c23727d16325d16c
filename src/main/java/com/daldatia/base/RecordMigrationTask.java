/*
 * One-time cleanup run as an RxJava Action. Unless the CONFIG_MAIN_006 flag is set, it pages
 * through local songs 500 at a time and deletes each RECORD_NET record and its files. It then sets
 * the flag so later runs skip the work.
 */
package com.daldatia.base;

import java.util.List;

import app.audio3.SongFileUtils;
import app.chorus.SongVersion;
import io.reactivex.functions.Action;
import app.util.GamePrefs;
import song.SongType;

public class RecordMigrationTask implements Action {

    public final SongStore repository;

    public RecordMigrationTask(SongStore repository) {
        this.repository = repository;
    }

    @Override
    public void run() {
        if (!GamePrefs.getBoolean2("CONFIG_MAIN_006", false)) {
            int pageNo = 1;
            while(true) {

                List<SongVersion> dataList = repository.queryLocalSongList(pageNo, 500, 0, 40, "");
                if (dataList == null || dataList.isEmpty()) {
                    break;
                }

                // Example: page 1 holds two RECORD_NET rows, so both are deleted and page 1 is
                // read again. Only a page with no deletions advances pageNo, and a null or empty
                // page ends the loop.
                int size = dataList.size();
                boolean deleted = false;
                for (int i = 0; i < size; i++) {
                    SongVersion song = dataList.get(i);
                    if (SongType.RECORD_NET == song.getPlayerInfo()) {
                        repository.deleteRecord(song.getId());
                        deleted = true;
                        SongFileUtils.deleteSongFiles(song, true, true, true, true);
                    }
                }
                // Re-read the same page after deletions, since later rows shift forward.
                if (!deleted) {
                    pageNo++;
                }
            }


            // Set only after the loop ends; if a delete throws, the flag stays false and the next
            // run starts again from page 1.
            GamePrefs.putBoolean2("CONFIG_MAIN_006", true);
        }
    }
}
