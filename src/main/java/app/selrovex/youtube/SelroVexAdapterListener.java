/*
 * Listens to item and selection events of the list in YoutubeImportDialog; item clicks, select-all
 * changes and limit events do nothing, so only the selection count has an effect.
 */
package app.selrovex.youtube;

import android.view.View;

import adapter.SelectionCallback;
import com.daldatia.base.BaseAdapter2;
import kotlin.jvm.internal.Intrinsics;

public final class SelroVexAdapterListener implements BaseAdapter2.ItemHolder<SelroVexItem>, SelectionCallback {
    public final YoutubeImportDialog fragment;

    public SelroVexAdapterListener(YoutubeImportDialog fragment) {
        this.fragment = fragment;
    }

    @Override // com.daldatia.base.BaseAdapter2.ItemHolder
    public void onItemClick(View itemView, SelroVexItem item, int position) {
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }

    @Override // adapter.SelectionCallback
    public void onAllSelectedChanged(boolean isAllSelected) {
    }

    @Override // adapter.SelectionCallback
    public void onSelectionLimitReached(int limit) {
    }

    @Override // adapter.SelectionCallback
    public void onSelectionCountChanged(int selectedCount, int limit) {
        // The dialog's positive button, android.R.id.button1, is enabled while at least one entry
        // is selected: a count of 0 disables it, and 1 or more enables it.
        this.fragment.viewHelper.setEnabled(android.R.id.button1, selectedCount > 0);
    }
}
