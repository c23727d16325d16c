/*
 * RxJava mapping step, used through the shared INSTANCE, that turns a RecommendMain into a flat
 * ArrayList of record id strings. When hasRecordIds() is false it returns an empty list. When
 * getRecordIds() or either list is null, that part is skipped. Each list is shuffled, then fetched
 * again through the getters before it is read.
 */
package app.home.recommend;

import io.reactivex.functions.Function;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a list of record ids: the result of CollectionsKt.take with 3 over the shuffled excellent list,
 * then the whole shuffled common list.
 */
public final class ListFlattener implements Function {
    public static final ListFlattener INSTANCE = new ListFlattener();

    @Override
    public final Object apply(Object obj) {
        int dt = RecommendInterfaceImpl.DEFAULT_TYPE;
        RecommendMain recommendMain = (RecommendMain) obj;
        // A null input fails here with Kotlin's parameter null check, before any list is touched.
        Intrinsics.checkNotNullParameter(recommendMain, "it");
        ArrayList arrayList = new ArrayList();
        if (recommendMain.hasRecordIds()) {
            RecordIds recordIds = recommendMain.getRecordIds();

            if (recordIds !=  null) {
                List <String> getRecord = recordIds.getRecordIdExcellent();
                if (getRecord != null) {
                    Collections.shuffle(getRecord);
                }
            }

            recordIds = recommendMain.getRecordIds();
            List<String> sublist;
            if (recordIds !=  null) {
                List<String> tmp = recordIds.getRecordIdExcellent();
                if (tmp != null) {
                	// The shuffle must come before this call, so what CollectionsKt.take takes from the list
                	// changes on each run.
                	sublist = kotlin.collections.CollectionsKt.take(tmp, 3);
                    // take yields at most 3 ids, so a list of 2 adds both and an empty list adds
                    // none.
                    arrayList.addAll(sublist);
                }

            }

            recordIds = recommendMain.getRecordIds();
            if (recordIds !=  null) {
                List <String> getRecord = recordIds.getRecordIdCommon();
                if (getRecord != null) {
                    Collections.shuffle(getRecord);
                }
            }

            recordIds = recommendMain.getRecordIds();

            if (recordIds !=  null) {
                List <String> tmp = recordIds.getRecordIdCommon();

                if (tmp != null) {
                    // Common ids follow the excellent ones with no cap or de-duplication, so an id
                    // found in both lists appears twice.
                    arrayList.addAll(tmp);
                }
            }

        }
        return arrayList;
    }
}
