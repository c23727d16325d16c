package app.lorvaro.ui;

import android.view.View;
import android.widget.TextView;

import compose.runtime.Navigator;

import com.lorvevo.app.kge.lorvaro.activity.SingerListActivity;

/**
 * A tapped hot search word (a singer's name) opens that singer's songs, as a tapped singer row
 * does.
 */
public class HotSearchClickListener implements View.OnClickListener {
    public final SingerListActivity activity;

    public HotSearchClickListener(SingerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SingerListActivity act = this.activity;
        String word = ((TextView) view).getText().toString();
        if (word.trim().length() == 0) {
            return;
        }
        Navigator.openSongListForResult(act, act.singerType, word, null, act.isLiveRoom, true, act.requestCode);
    }
}
