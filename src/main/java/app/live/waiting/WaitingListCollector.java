/*
 * Callback run on a room list that copies its items, in place, into the results list it was given.
 * Some cases are wrapped as WaitingItem rows. A list starting with a RoomMember is copied as is,
 * except that a single member in mode 1 becomes one type 2 row. Any other list gets a leading type
 * 0 header in mode 0, and a single entry in mode 0 is wrapped as a type 1 row.
 */
package app.live.waiting;

import app.live.room.RoomMember;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

import java.util.Collections;
import java.util.List;

public final class WaitingListCollector extends Lambda implements Function1 {
    /**
     * This is the caller's list, which ListRefresher clears beforehand, so only this call's rows
     * end up in it.
     */
    public final List<Object> results;
    public final int mode;

    public WaitingListCollector(int mode, List<Object> results) {
        super(1);
        this.mode = mode;
        this.results = results;
    }

    @Override
    public Object invoke(Object value) {
        List items = (List)value;
        Intrinsics.checkNotNullParameter(items, "list");
        List<Object> list = results;
        int size = items.size();
        if (CollectionsKt.firstOrNull(items) instanceof RoomMember) {
            // For example, mode 1 with [m] gives [WaitingItem(2, m)], while [m1, m2] is copied and
            // later reversed to [m2, m1].
            if (1 == mode && 1 == size) {
                results.add(new WaitingItem(2, items.get(0)));
            } else {
                list.addAll(items);
            }
        } else {
            // An empty list in mode 0 still produces the header row alone, because addAll then
            // adds nothing.
            if (mode == 0) {
                results.add(new WaitingItem(0, null));
            }
            if (mode != 0 || 1 != size) {
                list.addAll(items);
            } else {
                results.add(new WaitingItem(1, items.get(0)));
            }
        }
        // In mode 1, when the first result is a RoomMember, the list is reversed (Kotlin's
        // MutableList.reverse).
        if (1 == mode) {
            Intrinsics.checkNotNullExpressionValue(results, "it");
            if (CollectionsKt.firstOrNull(results) instanceof RoomMember) {
                Intrinsics.checkNotNullExpressionValue(results, "it");
                Collections.reverse(results);
            }
        }
        return Unit.INSTANCE;
    }
}
