/*
 * Click handler that closes the song category list screen it was built with by finishing that
 * activity, and holds no other state.
 */
package app.lorvaro.ui;

import android.view.View;

import com.lorvevo.app.kge.lorvaro.activity.MoreSongCategoryListActivity;

public class MoreCategoryCloseListener implements View.OnClickListener {
    public final MoreSongCategoryListActivity activity;

    public MoreCategoryCloseListener(MoreSongCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
