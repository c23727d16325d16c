/*
 * Text watcher that shows or hides TalentFindFriendActivity's clear button as the search text
 * changes; the before and after callbacks do nothing.
 */
package app.talent.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lorvevo.app.kge.talentsquare.activity.TalentFindFriendActivity;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class SearchTextWatcher implements TextWatcher {

    public final TalentFindFriendActivity activity;
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Only the length decides, since trim() never returns null. "" hides the button, while "
        // " (length 2) shows it. A null clearButton is skipped in both branches.
        if (s.toString().trim() == null || s.length() == 0) {
            if (activity.clearButton != null){
                activity.clearButton.setVisibility(View.GONE);
            }
        } else {
            if (activity.clearButton != null){
                activity.clearButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
