/*
 * StateUpdater that changes an AggregateState's fields while holding that state's monitor, so
 * concurrent callers each see one whole update.
 */
package app.ads;

import java.util.Set;

import futures.StateUpdater;

public final class SetFinalizer extends StateUpdater {

    // Only the first stored set is kept.
    @Override
    public final void setSeenExceptions(AggregateState state, Set<Throwable> set, Set<Throwable> newValue) {
        synchronized (state) {
            if (state.seenExceptions == null) {
                state.seenExceptions = newValue;
            }
        }
    }

    @Override
    public final int decrementRemaining(AggregateState state) {
        int i;
        synchronized (state) {
            // Returns the new count, so the caller that gets 0 is the one that finished the
            // countdown. For example, remaining 1 becomes 0 and returns 0.
            i = state.remaining - 1;
            state.remaining = i;
        }
        return i;
    }
}
