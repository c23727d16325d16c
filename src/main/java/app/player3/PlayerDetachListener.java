package app.player3;

import androidx.recyclerview.widget.RecyclerView;
import kotlinx.coroutines.Job;

/**
 * Called by the RecyclerView on a layout or data change; does nothing while auto-scroll is off.
 */
public final class PlayerDetachListener extends RecyclerView.AdapterDataObserver {
    public final MessageFragment player;

    public PlayerDetachListener(MessageFragment messageFragment) {
        this.player = messageFragment;
    }

    // With auto-scroll on, stop any running scroll job and jump back to the end.
    @Override
    public void onChanged() {
        if (this.player.autoScroll) {
            Job coroutineJob = this.player.scrollJob;
            if (coroutineJob != null) {
                // Cancels the job before scrolling so an older scroll job cannot fight the jump to
                // the end; a null job means none is running.
                coroutineJob.cancel(null);
            }
            this.player.scrollToEnd();
        }
    }
}
