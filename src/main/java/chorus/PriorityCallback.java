package chorus;

import app.chorus.SongInfo2;

import com.daldatia.page.selrovex.chorus.detail.DetailActivity;

/**
 * The chorus detail screen's answer to the priority dialog: the screen and the chorus whose
 * priority is set.
 */
public final class PriorityCallback implements ChorusPriorityDialog.OnPriorityListener {
    public final DetailActivity activity;
    public final SongInfo2 target;

    public PriorityCallback(DetailActivity activity, SongInfo2 target) {
        this.activity = activity;
        this.target = target;
    }
}
