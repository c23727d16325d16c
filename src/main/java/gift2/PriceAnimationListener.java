/*
 * Drives a price label through one animation run. At start the label shows its price with a
 * diamond icon for type 1 or a coin icon otherwise, reset to full opacity and no vertical offset.
 * At the end it is hidden and a pay click is reported to the label's listener, if one exists.
 */
package gift2;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

public final class PriceAnimationListener implements Animator.AnimatorListener {
    public final GiftPayView priceView;
    public final Context context;

    public PriceAnimationListener(GiftPayView priceView, Context context) {
        this.priceView = priceView;
        this.context = context;
    }

    @Override
    public void onAnimationEnd(Animator animator) {//结束的时候
        Intrinsics.checkNotNullParameter(animator, "animator");
        // INVISIBLE keeps the label's layout space, so neighbouring views do not shift.
        priceView.setVisibility(View.INVISIBLE);
        GiftPayView.GiftPayListener listener = priceView.getListener();
        if (listener != null) {
            listener.onPayClicked(priceView);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its intrinsic size first.
        Drawable drawable = context.getDrawable(1 == priceView.getType() ? R.drawable.ic_diamond_1 : R.drawable.ic_coin_1);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        priceView.setCompoundDrawables(drawable, null, null, null);
        priceView.setText(priceView.getPrice());

        // Undoes any fade or shift left from a previous run, so each start begins from the same
        // state.
        priceView.setAlpha(1f);
        priceView.setTranslationY(0f);

        priceView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }
}
