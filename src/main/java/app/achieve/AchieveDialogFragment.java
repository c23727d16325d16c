/*
 * Shows a full-screen dialog for a newly earned achievement. The caller must assign the public
 * achievement field before the views are bound, because bindViews reads it once and leaves the
 * layout unfilled when it is null. Binding loads the badge image, sets the tip, name and title
 * texts, wires the OK button to a ClickHandler that dismisses the dialog, starts two star
 * animators and sets the background spinning without end. The overrides fix the layout, the window
 * animation style, a non-floating window, full width and a height that fills the parent.
 */
package app.achieve;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import app.audio3.ImageLoader;

import app.dialog2.BaseDialogFragment;

import app.model4.UserProfile;

// 新成就弹框
public final class AchieveDialogFragment extends BaseDialogFragment {
    public static final int initialIndex = 0;

    /**
     * Read only in bindViews, so a later change does not update views that are already bound.
     */
    public UserProfile.Achieve achievement;

    @Override
    public void bindViews(final View view) {
        Intrinsics.checkNotNullParameter(view, "root");
        UserProfile.Achieve achievement = this.achievement;
        if (achievement != null) {
            // The shared builder gets the URL first, and into() then loads it into the badge view.
            ImageLoader.Builder imageHelper = getImageHelper();
            imageHelper.urlPath = achievement.getAchieveImg();
            imageHelper.into((ImageView) findViewById3(R.id.iv_achievement));

            // Every lookup is null-checked, so a layout without one of these views just skips that
            // text.
            TextView textView = (TextView) findViewById3(R.id.tv_tip);
            if (textView != null) {
                textView.setText(achievement.getTip());
            }

            textView = (TextView) findViewById3(R.id.tv_achievementName);
            if (textView != null) {
                textView.setText(achievement.getAchieveName());
            }

            textView = (TextView) findViewById3(R.id.tv_achievementTitle);
            if (textView != null) {
                textView.setText(achievement.getAchieveTitle());
            }

            textView = (TextView) findViewById3(R.id.tv_ok);
            if (textView != null) {
                // Case 0 of ClickHandler casts the target back to this fragment and dismisses it.
                textView.setOnClickListener(new ClickHandler(this, 0));
            }

            // The two arrays are matched by index, and the loop bound of 2 has to stay equal to
            // their length.
            int[] starIds = {R.id.iv_start_1, R.id.iv_start_2};
            Animator[] animators = {
                    AnimatorInflater.loadAnimator(getContext(), R.animator.throphy_star_1),
                    AnimatorInflater.loadAnimator(getContext(), R.animator.throphy_star_2),
            };
            for (int index = 0; index < 2; index++) {
                final AppCompatImageView imageView = (AppCompatImageView) findViewById3(starIds[index]);
                if (imageView != null) {
                    // Each animator is cancelled before it gets a new target, so it starts again
                    // from the beginning on the star view.
                    animators[index].cancel();
                    animators[index].setTarget(imageView);
                    animators[index].start();
                }
            }

            AppCompatImageView imageView = (AppCompatImageView) findViewById3(R.id.iv_achievement_bg);
            if (imageView != null) {
                // Turns once every 3000 ms at a steady speed because of the linear interpolator,
                // and a repeat count of -1 keeps it turning until it is cancelled.
                ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
                animator.setDuration(3000);
                // Auto-cancel makes starting this animator cancel any other ObjectAnimator already
                // running the same property on the same view.
                animator.setAutoCancel(true);
                animator.setRepeatCount(-1);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_new_achieve;
    }

    @Override
    public int getWindowAnimations() {
        return R.style.dialogAnimStyle;
    }

    @Override
    public boolean isFloatingStyle() {
        // False combined with a width fraction of 1.0 and a MATCH_PARENT height makes the dialog
        // cover the whole screen.
        return false;
    }

    @Override
    public float getWidthFraction() {
        return 1.0f;
    }

    @Override
    public int getHeightSpec() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
