/*
 * Animation callback for the room-password screen. Its root view is made visible as the entrance
 * animation starts. Only after the animation ends do the status bar switch to light mode and the
 * keypad buttons get their click handlers, so taps during the animation do nothing.
 */
package app.live.verify;

import android.view.View;
import android.view.animation.Animation;

import com.daldatia.page.live.verify.VerifyActivity;
import com.lorvevo.app.kge.R;

public final class VerifyAnimationListener implements Animation.AnimationListener {
    public final VerifyActivity activity;

    public VerifyAnimationListener(VerifyActivity verifyActivity) {
        this.activity = verifyActivity;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.getRootView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // ORs in the light-status-bar flag and keeps every system UI flag that is already set.
        this.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | this.activity.getWindow().getDecorView().getSystemUiVisibility());
        VerifyActivity verifyActivity = this.activity;
        // Wires the digit keys 0 to 9, the delete key and verify_room_iv1 to the activity's own
        // click handling.
        verifyActivity.viewDelegate.setOnClickListeners(verifyActivity, R.id.verify_room_iv1, R.id.verify_room_num_1, R.id.verify_room_num_2, R.id.verify_room_num_3, R.id.verify_room_num_4, R.id.verify_room_num_5, R.id.verify_room_num_6, R.id.verify_room_num_7, R.id.verify_room_num_8, R.id.verify_room_num_9, R.id.verify_room_num_0, R.id.verify_room_num_del);
    }
}
