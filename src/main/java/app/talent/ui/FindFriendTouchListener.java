/*
 * On a touch release, switches TalentFindFriendActivity into input mode once. It shows the cancel
 * button and the list mask when they exist, restores the friend list, records the time and sets
 * isInputActive. Later releases do nothing while that flag stays true.
 */
package app.talent.ui;

import android.view.MotionEvent;
import android.view.View;

import com.lorvevo.app.kge.talentsquare.activity.TalentFindFriendActivity;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class FindFriendTouchListener implements View.OnTouchListener {
    public final TalentFindFriendActivity activity;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (activity.isInputActive) {
                // 当前刚处于输入状态, 不做任何事
            } else {
                if (activity.cancelButton != null){
                    activity.cancelButton.setVisibility(View.VISIBLE);
                }
                activity.restoreFriendList();
                activity.isInputActive = true;
                activity.lastScrollTime = System.currentTimeMillis(); // 保存时间
                if (activity.listMaskLayout != null){
                    activity.listMaskLayout.setVisibility(View.VISIBLE); // 显示遮罩层
                }
            }
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
