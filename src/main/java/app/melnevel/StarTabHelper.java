/*
 * Two unrelated functions over one list. As a tab strategy it labels tab i with element i; as an
 * Rx function it joins the distinct user ids of ChatRelation items into a comma-separated string.
 */
package app.melnevel;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.live.invite.InviteController;
import app.chatmodel.ChatRelation;

import io.reactivex.functions.Function;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class StarTabHelper implements TabLayoutMediator.TabConfigurationStrategy, Function {
    public final List items;

    public StarTabHelper(List list) {
        this.items = list;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int i) {
        final List titleArr = this.items;
        final int zero = StarPlaybackFragment.ZERO;
        Intrinsics.checkNotNullParameter(titleArr, "$titleArr");
        // getOrNull gives null for an index past the end, so extra tabs get no text instead of
        // throwing.
        tab.setText((CharSequence) kotlin.collections.CollectionsKt.getOrNull(titleArr, i));
    }

    @Override // Function
    public final Object apply(Object obj) {
        final Iterable addUser = this.items;
        final Integer it = (Integer) obj;
        final int zero_VALUE = InviteController.ZERO_VALUE;
        Intrinsics.checkNotNullParameter((Object) addUser, "$addUser");
        Intrinsics.checkNotNullParameter((Object) it, "it");
        final StringBuilder sb = new StringBuilder();
        final HashSet set = new HashSet();
        final ArrayList distinct = new ArrayList();
        // HashSet.add returns false for an id already seen, so only the first item per user id is
        // kept, in list order.
        for (final Object next : addUser) {
            if (set.add(((ChatRelation) next).getUserId())) {
                distinct.add(next);
            }
        }
        int index = 0;
        for (final Object item : distinct) {
            final int nextIndex = index + 1;
            // Guards against the index wrapping past Integer.MAX_VALUE.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            final ChatRelation relation = (ChatRelation) item;
            // Commas go before every id but the first, so ids a, b, a give "a,b".
            sb.append(new StringBuilder().append(index > 0 ? "," : "").append(relation.getUserId()).toString());
            index = nextIndex;
        }
        return sb.toString();
    }
}
