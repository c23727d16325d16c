package app.lorvaro.ui;

import android.view.View;

import com.lorvevo.app.kge.lorvaro.activity.SingerListActivity;

/**
 * The singer search box's clear button: empties the box (its text watcher then hides the button).
 */
public class ClearWordListener implements View.OnClickListener {
    public final SingerListActivity activity;

    public ClearWordListener(SingerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.queryEdit.setText("");
    }
}
