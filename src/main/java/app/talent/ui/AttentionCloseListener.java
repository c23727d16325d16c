/*
 * Click listener that closes the TalentAttentionAndFansActivity given to its Lombok-generated
 * constructor by calling finish.
 */
package app.talent.ui;

import android.view.View;

import com.lorvevo.app.kge.talentsquare.activity.TalentAttentionAndFansActivity;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class AttentionCloseListener implements View.OnClickListener {

    public final TalentAttentionAndFansActivity activity;

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
