/*
 * Click listener that finishes the TalentSongBangActivity passed to its Lombok-generated
 * constructor when its view is clicked.
 */
package app.talent.ui;

import android.view.View;

import com.lorvevo.app.kge.talentsquare.activity.TalentSongBangActivity;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class SongBangCloseListener implements View.OnClickListener{
    public final TalentSongBangActivity activity;
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
