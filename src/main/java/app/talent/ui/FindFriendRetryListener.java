/*
 * Click listener that calls hideSearchPanel on its TalentFindFriendActivity; it starts no reload
 * of its own.
 */
package app.talent.ui;

import android.view.View;

import com.lorvevo.app.kge.talentsquare.activity.TalentFindFriendActivity;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class FindFriendRetryListener implements View.OnClickListener{
    public final TalentFindFriendActivity activity;

    @Override
    public void onClick(View v) {
        activity.hideSearchPanel();
    }
}
