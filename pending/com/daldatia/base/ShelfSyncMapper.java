package com.daldatia.base;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import model.ShelveResult;
import app.chorus.UnShelveMap;
import io.reactivex.functions.Function;
import text.Strings;

/**
 * Applies a shelve result to the state map: 1 for requested ids, then -1 for failed ids.
 */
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
        ShelveResult result = (ShelveResult) object;
        Intrinsics.checkNotNullParameter(addIds, "$sIds");
        Intrinsics.checkNotNullParameter(removeIds, "$rIds");
        Intrinsics.checkNotNullParameter(shelveMap, "$unShelveMap");
        Intrinsics.checkNotNullParameter(result, "it");
        result.getCode();
        // On failure the map is returned untouched.
        if (result.isSuccess()) {
            for (String id : (Iterable<String>) addIds) {
                shelveMap.sStates.put(id, 1);
            }
            for (String id : (Iterable<String>) removeIds) {
                shelveMap.rStates.put(id, 1);
            }
            shelveMap.sCount = result.getSCount();
            shelveMap.rCount = result.getRCount();
            String failedSIds = result.getFailedSIds();
            if (failedSIds != null) {
                // Failed ids are written after the successes, so they overwrite the 1 for the same
                // id.
                for (String id : (List<String>) Strings.split(failedSIds, new String[]{","}, false, 0, 6)) {
                    shelveMap.sStates.put(id, -1);
                }
            }
            String failedRIds = result.getFailedRIds();
            if (failedRIds != null) {
                for (String id : (List<String>) Strings.split(failedRIds, new String[]{","}, false, 0, 6)) {
                    shelveMap.rStates.put(id, -1);
                }
            }
        }
        return shelveMap;
    }
}
