/*
 * Click listener that finishes the TalentFindFriendActivity given to its Lombok-generated
 * constructor, whichever view it is attached to.
 */
package app.talent.ui;

import android.view.View;

import com.lorvevo.app.kge.talentsquare.activity.TalentFindFriendActivity;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class FindFriendCloseListener implements View.OnClickListener{
    public final TalentFindFriendActivity activity;
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
