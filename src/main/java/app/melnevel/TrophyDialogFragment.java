/*
 * Full-width trophy dialog that fills its views from trophyInfo and plays two star animations. It
 * closes only through its button, whose click goes to ClickRouter kind 0.
 */
package app.melnevel;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.widget.ImageView;

import com.daldatia.base.MvpFragment;
import com.daldatia.base.MvpPresenterImpl;
import com.lorvevo.app.kge.R;

import app.audio3.ImageLoader;

public final class TrophyDialogFragment extends MvpFragment<MvpPresenterImpl<?, ?>> {

    public static final int Companion = 0;

    /**
     * Must be set before onInitViews runs; if it is null, the image and texts stay as laid out
     * while the animations still play.
     */
    public TrophyInfo trophyInfo;

    @Override
    public float getWidthFraction() {
        return 1.0f;
    }

    @Override
    public void onInitViews() {
        // Back presses and outside taps no longer close the dialog, leaving the button as the only
        // way out.
        setCancelable(false);
        TrophyInfo info = this.trophyInfo;
        if (info != null) {
            Context context = getContext();
            ImageLoader.Builder builder = new ImageLoader.Builder(context);
            builder.urlPath = info.getImgPath();
            builder.into((ImageView) findTypedView(R.id.dialog_trophy_iv1));
            String name = info.getName();
            viewHelper.setText(R.id.dialog_trophy_tv2, name);
            String condition = info.getCondition();
            viewHelper.setText(R.id.dialog_trophy_tv3, condition);
            String message = info.getMessage();
            viewHelper.setText(R.id.dialog_trophy_tv4, message);
        }
        // Parallel arrays: the animator at each position targets the view at the same position in
        // targetIds.
        Integer[] animatorIds = {R.animator.throphy_star_1, R.animator.throphy_star_2};
        Integer[] targetIds = {R.id.dialog_trophy_iv3, R.id.dialog_trophy_iv4};
        int i = 0;
        int index = 0;
        // i and index advance together, so both always point at the same pair; a null animator is
        // skipped without breaking the pairing.
        while (i < 2) {
            Number number = animatorIds[i];
            int nextIndex = index + 1;
            Animator animatorLoadAnimator = AnimatorInflater.loadAnimator(getContext(), number.intValue());
            if (animatorLoadAnimator != null) {
                animatorLoadAnimator.setTarget(findTypedView(targetIds[index]));
                animatorLoadAnimator.start();
            }
            i++;
            index = nextIndex;
        }
        viewHelper.setOnClickListener(R.id.dialog_trophy_tv5, new ClickRouter(this, 0));
    }

    @Override
    public int getHeightSpec() {
        return -1;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_trophy;
    }
}
