/*
 * A LiveData observer that passes each new message list to the adapter and then scrolls the
 * recycler view to the last position.
 */
package chat.message.list;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.page.message.msg.MsgContentActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollToEndObserver implements Observer {
    public final MessageAdapter adapter;
    public final RecyclerView recyclerView;

    public ScrollToEndObserver(MessageAdapter messageAdapter, RecyclerView recyclerView) {
        this.adapter = messageAdapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onChanged(Object o) {
        ListAdapter adapter = this.adapter;
        RecyclerView recyclerView = this.recyclerView;
        List list = (List) o;
        int index = MsgContentActivity.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(adapter, "$this_apply");
        Intrinsics.checkNotNullParameter(recyclerView, "$this_run");
        // The adapter receives the list first so the scroll targets the newest entry.
        adapter.submitList(list);
        // The last index is size minus one, so 5 items scrolls to position 4 and an empty list
        // gives -1.
        recyclerView.scrollToPosition(list.size() - 1);
    }
}
