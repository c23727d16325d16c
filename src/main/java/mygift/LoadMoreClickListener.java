package mygift;

import android.view.View;

import com.lorvevo.app.kge.community.activity.MyGiftActivity;

/**
 * The footer's retry text, shown after a failed page load: shows the loading footer again and
 * asks for the same page once more.
 */
public class LoadMoreClickListener implements View.OnClickListener {
    public final MyGiftActivity activity;

    public LoadMoreClickListener(MyGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MyGiftActivity act = activity;
        if (act.loadingMore || act.allLoaded) {
            return;
        }
        act.footerText.setVisibility(View.GONE);
        act.footerLayout.setVisibility(View.VISIBLE);
        act.loadingMore = true;
        new LoadMoreThread(act).start();
    }
}
