package clicks;

import android.view.View;

import com.lorvevo.app.kge.lorvaro.activity.SongRankActivity;

/**
 * The song rank page's back button: closes the page.
 */
public class BackListener implements View.OnClickListener {
    public final SongRankActivity activity;

    public BackListener(SongRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
