/*
 * Folds the server's reply about pulled-off-shelf songs and records into the shared UnShelveMap,
 * which it mutates in place and returns. Only a successful reply changes the map; on failure the
 * map comes back unchanged. The requested ids are first marked 1, and then the ids the reply lists
 * in its comma-separated fields are set to -1.
 */
package com.daldatia.base;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.chorus.PullOffShelvesRecord;
import app.chorus.UnShelveMap;
import io.reactivex.functions.Function;
import kotlin.text.StringsKt;

public final class ShelfSyncMapper
implements Function {
    public final List addIds;
    public final List removeIds;
    public final UnShelveMap shelveMap;

    public ShelfSyncMapper(List addIds, List removeIds, UnShelveMap shelveMap) {
        this.addIds = addIds;
        this.removeIds = removeIds;
        this.shelveMap = shelveMap;
    }

    @Override
    public final Object apply(Object object) {
        Iterable addIds = this.addIds;
        Iterable removeIds = this.removeIds;
        UnShelveMap shelveMap = this.shelveMap;
        PullOffShelvesRecord result = (PullOffShelvesRecord) object;
        Intrinsics.checkNotNullParameter(addIds, "$sIds");
        Intrinsics.checkNotNullParameter(removeIds, "$rIds");
        Intrinsics.checkNotNullParameter(shelveMap, "$unShelveMap");
        Intrinsics.checkNotNullParameter(result, "it");
        // A failed reply leaves earlier entries and tint flags as they were.
        if (result.isSuccess()) {
            for (String id : (Iterable<String>) addIds) {
                // Every requested id is set to 1 here, overwriting any value it held before.
                shelveMap.songIdsMap.put(id, 1);
            }
            for (String id : (Iterable<String>) removeIds) {
                shelveMap.recordIdsMap.put(id, 1);
            }
            shelveMap.tintShare = result.getTintShare();
            shelveMap.tintKSong = result.getTintKSong();
            String failedSIds = result.getSongIds();
            if (failedSIds != null) {
                // This pass runs after the one that marks ids 1, so a listed id ends at -1. For
                // example, requested [a, b] with reply "b" gives a → 1 and b → -1.
                for (String id : (List<String>) StringsKt.split(failedSIds, new String[]{","}, false, 0)) {
                    shelveMap.songIdsMap.put(id, -1);
                }
            }
            String failedRIds = result.getRecordIds();
            if (failedRIds != null) {
                for (String id : (List<String>) StringsKt.split(failedRIds, new String[]{","}, false, 0)) {
                    shelveMap.recordIdsMap.put(id, -1);
                }
            }
        }
        return shelveMap;
    }
}
