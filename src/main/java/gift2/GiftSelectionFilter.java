/*
 * Rewrites a successful gift list in place so that it holds, in category order, the gifts named by
 * each category's pipe-separated id string. Each category's index is set to the number of gifts
 * selected before it, which points to its first gift in the new list. Ids with no matching gift
 * are skipped, and a gift named by two categories appears twice. Failed lists are left as they
 * are.
 */
package gift2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GiftSelectionFilter implements Consumer {
    public final static GiftSelectionFilter instance = new GiftSelectionFilter();

    public GiftSelectionFilter() {
    }

    @Override
    public final void accept(Object o) {
        GiftList giftList = (GiftList) o;

        int i = GiftPresenter.NO_SELECTION;
        if (giftList.isSuccess()) {
            ArrayList<GiftInfo> selected = new ArrayList<>();
            Iterable categories = giftList.getCategory();
            if (categories != null) {
                for (CategoryInfo category : (Iterable<CategoryInfo>) categories) {
                    // e.g. categories with ids "3|5" and "8", all found, get indexes 0 and 2.
                    category.setIndex(selected.size());
                    String ids = category.getIds();
                    if (ids == null) {
                        continue;
                    }
                    // Empty segments, as in "3||5", match no gift and are dropped.
                    for (Object targetId : (List<String>) StringsKt.split(ids, new String[]{"|"}, false, 0)) {
                        Iterable giftIds = giftList.getGift();
                        if (giftIds == null) {
                            continue;
                        }
                        Iterator iterator = giftIds.iterator();

                        Object next;
                        // Linear search for the first gift whose id, as text, equals the segment;
                        // next stays null when none matches.
                        do {
                            if (!iterator.hasNext()) {
                                next = null;
                                break;
                            }

                            next = iterator.next();
                        } while (!Intrinsics.areEqual(String.valueOf(((GiftInfo) next).getId()), targetId));

                        GiftInfo info = (GiftInfo) next;
                        if (info != null) {
                            selected.add(info);
                        }
                    }
                }
            }
            List<GiftInfo> removeAllClause = giftList.getGift();
            if (removeAllClause != null) {
                // Cleared only after all lookups, because the search reads this same list.
                removeAllClause.clear();
            }
            List list2 = giftList.getGift();
            if (list2 != null) {
                list2.addAll(selected);
            }
        }
    }
}
