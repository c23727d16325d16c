/*
 * Load-state listener that keeps a LoadStateAdapter's single row in step with paging load states.
 * It uses the refresh state when that is an error, and the append state otherwise. On a change, it
 * compares whether the old and new states are shown as a row, notifies a removal, insertion or
 * change at position 0, and then stores the new state.
 */
package adapter;

import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;
import androidx.paging.LoadStateAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

public final class LoadStateObserver extends Lambda implements Function1<CombinedLoadStates, Unit> {
   public final LoadStateAdapter<?> adapter;

   public LoadStateObserver(LoadStateAdapter<?> adapter) {
      super(1);
      this.adapter = adapter;
   }

   @Override
   public Unit invoke(CombinedLoadStates loadStates) {
      Intrinsics.checkNotNullParameter(loadStates, "loadStates");
      LoadStateAdapter<?> adapter = this.adapter;
      // a refresh error is shown in place of the append state
      LoadState loadState = loadStates.refresh;
      if (!(loadState instanceof LoadState.Error)) {
         loadState = loadStates.append;
      }
      Intrinsics.checkNotNullParameter(loadState, "loadState");
      if (!Intrinsics.areEqual(adapter.loadState, loadState)) {
         boolean oldItem = adapter.displayLoadStateAsItem(adapter.loadState);
         boolean newItem = adapter.displayLoadStateAsItem(loadState);
         // For example, if the old state was shown and the new one is hidden, row 0 is removed; if
         // both are hidden, nothing is sent.
         if (oldItem && !newItem) {
            adapter.notifyItemRemoved(0);
         } else if (newItem && !oldItem) {
            adapter.notifyItemInserted(0);
         } else if (oldItem && newItem) {
            adapter.notifyItemChanged(0);
         }
         adapter.loadState = loadState;
      }
      return Unit.INSTANCE;
   }
}
