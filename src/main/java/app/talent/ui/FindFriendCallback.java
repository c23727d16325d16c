/*
 * Enter-key action bound through EnterKeyBinder that runs TalentFindFriendActivity.performSearch
 * every time onEnter is called.
 */
package app.talent.ui;

import app.util.EnterKeyBinder;

import com.lorvevo.app.kge.talentsquare.activity.TalentFindFriendActivity;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class FindFriendCallback implements EnterKeyBinder.EnterAction {
    public final TalentFindFriendActivity activity;
    @Override
    public void onEnter() {
        activity.performSearch();
    }
}
