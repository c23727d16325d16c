/*
 * Gathers song ids and record ids from the local database and from RecordManager's records, sends
 * them in batches to verifyPullOffShelvesRecord and writes each batch's serialized result to the
 * file at CachePaths.unShelveMapPrefix. run first loops over queryLocalSongList until that returns
 * null or an empty list. Only then does it add the records and enter the batch loop, whose end
 * also ends the method. Each batch blocks on blockingFirst and then sleeps 50 ms, so run has to
 * execute on a background thread.
 */
package com.daldatia.base;

import app.chorus.SongVersion;
import app.chorus.UnShelveMap;
import app.audio3.AppConfig;
import app.audio3.Logger2;
import app.download.RecordManager;
import check.RecordData;

import io.reactivex.functions.Action;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class PreloadUnshelveSongTask implements Action {
    public final AbstractRepository owner;

    public PreloadUnshelveSongTask(AbstractRepository dataRepository) {
        this.owner = dataRepository;
    }

    @Override
    public final void run() throws InterruptedException {
        AbstractRepository dataRepository = this.owner;
        Intrinsics.checkNotNullParameter(dataRepository, "this$0");
        // Keyed by id, with 0 as every value; the LinkedHashMap drops duplicate ids and keeps the
        // order in which each id was first seen.
        LinkedHashMap<String, Integer> songIds = new LinkedHashMap<>();
        LinkedHashMap<String, Integer> recordIds = new LinkedHashMap<>();
        // The same UnShelveMap is handed to every ShelfSyncMapper, so all batches see the maps
        // built here.
        UnShelveMap unShelveMap = new UnShelveMap(songIds, recordIds, null, null);
        int i = 1;
        while (true) {
            SongStore databaseModule = dataRepository.databaseModule;
            int i2 = i + 1;
            String userToken = AppConfig.getClientToken();
            // i starts at 1 and rises by one per round, with 500 and the current client token
            // passed each time; the first null or empty list ends the query rounds.
            List<SongVersion> queryLocalSongList =
                databaseModule.queryLocalSongList(i, 500, 0, 0, userToken);
            if (queryLocalSongList == null || queryLocalSongList.isEmpty()) {
                // Records whose recordStatus is 3 are skipped. Recording-mode records add their
                // originateChorusRecId to the record map, and the rest add their songCode to the
                // song map.
                for (RecordData next : (ArrayList<RecordData>) (ArrayList) RecordManager.getInstance().getAllRecords()) {
                    if (3 == next.recordStatus) {
                        continue;
                    }
                    if (next.isRecordingMode()) {
                        Map<String, Integer> map = unShelveMap.recordIdsMap;
                        String str = next.originateChorusRecId;
                        Intrinsics.checkNotNullExpressionValue(str, "it.originateChorusRecId");
                        map.put(str, 0);
                        continue;
                    }
                    Map<String, Integer> map2 = unShelveMap.songIdsMap;
                    String str2 = next.songCode;
                    Intrinsics.checkNotNullExpressionValue(str2, "it.songId");
                    map2.put(str2, 0);
                }
                List list = kotlin.collections.CollectionsKt.toList(unShelveMap.songIdsMap.keySet());
                List list2 = kotlin.collections.CollectionsKt.toList(unShelveMap.recordIdsMap.keySet());
                int size = list.size();
                int size2 = list2.size();
                int i3 = 0;
                // Both key lists are walked in step, 50 at a time. With 120 song ids and 30 record
                // ids: at i3 = 0 it sends songs 0-49 with records 0-29, at 50 songs 50-99 alone,
                // at 100 songs 100-119 alone, and at 150 both chunks are empty and it returns.
                while (true) {
                    List songChunk;
                    if (i3 < size) {
                        songChunk = list.subList(i3, Math.min(i3 + 50, size));
                    } else {
                        songChunk = kotlin.collections.CollectionsKt.emptyList();
                    }
                    List recordChunk;
                    if (i3 < size2) {
                        recordChunk = list2.subList(i3, Math.min(i3 + 50, size2));
                    } else {
                        recordChunk = kotlin.collections.CollectionsKt.emptyList();
                    }
                    if (songChunk.isEmpty() && recordChunk.isEmpty()) {
                        if (Logger2.isLoggingEnabled()) {
                            Logger2.logInfo("MvvmRepositoryKtx", "preloadUnShelveSong finish.");
                        }
                        return;
                    }
                    // The chunks are copied because subList is a view of the list. blockingFirst
                    // waits for the first result and rethrows any error from the chain.
                    byte[] bArr = (byte[]) dataRepository.verifyPullOffShelvesRecord(new ArrayList<>(songChunk), new ArrayList<>(recordChunk))
                        .map(new ShelfSyncMapper(songChunk, recordChunk, unShelveMap))
                        .compose(MvpTransformerFactory.toJsonTransformer())
                        .compose(MvpTransformerFactory.stringToBytesTransformer()).blockingFirst();
                    if (bArr != null && bArr.length != 0) {
                        // Locking on UnShelveMap.class keeps this write apart from any other code
                        // that locks the same class. Each write replaces the whole file, so it
                        // ends up holding the last non-empty batch result.
                        synchronized (UnShelveMap.class) {
                            String path = (String) CachePaths.unShelveMapPrefix.getValue();
                            kotlin.io.FilesKt.writeBytes(new File(path), bArr);
                        }
                    }
                    i3 += 50;
                    // An interrupt during this pause throws InterruptedException out of run.
                    Thread.sleep(50L);
                }
            }
            Intrinsics.checkNotNullExpressionValue(queryLocalSongList, "list");
            for (SongVersion songVersion : queryLocalSongList) {
                // Entries whose getPlayCount() is 3 are left out. Chorus entries add their
                // getTitle() to the record map, and the others add their song id to the song map.
                if (3 == songVersion.getPlayCount()) {
                    continue;
                }
                if (songVersion.isChorus()) {
                    Map<String, Integer> map3 = unShelveMap.recordIdsMap;
                    String recordId = songVersion.getTitle();
                    Intrinsics.checkNotNullExpressionValue(recordId, "it.recordId");
                    map3.put(recordId, 0);
                    continue;
                }
                Map<String, Integer> map4 = unShelveMap.songIdsMap;
                String songId = songVersion.getSongId();
                Intrinsics.checkNotNullExpressionValue(songId, "it.songId");
                map4.put(songId, 0);
            }
            i = i2;
        }
    }
}
