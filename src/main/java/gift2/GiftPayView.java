/*
 * Text view that shows a gift price and plays a pay animation inflated from an animator resource,
 * with itself as the animation target and a PriceAnimationListener attached. The constructor also
 * fixes its look: white 15-unit text, a 1dp black shadow and 1dp padding, elevation 1, and
 * ConstraintLayout params. Price, type and listener are plain fields set through their setters.
 */
package gift2;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.audio3.Logger2;
import app.audio3.Utils;
import kotlin.jvm.internal.Intrinsics;

import com.lorvevo.app.kge.R;

public final class GiftPayView extends AppCompatTextView {
    public final Animator payAnimator;
    public String price;
    public int type;
    public GiftPayListener listener;

    public GiftPayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleDef) {
        // If bit 4 of defStyleDef is set, defStyleAttr is replaced by 0.
        super(context, null, (defStyleDef & 4) != 0 ? 0 : defStyleAttr);

        // Shows a dash until a price is set.
        this.price = "-";
        Animator animator = AnimatorInflater.loadAnimator(context, R.animator.kr_gift_pay);
        if (animator != null) {
            animator.setTarget(this);
            animator.addListener(new PriceAnimationListener(this, context));
        }
        // Null when inflation gives no animator; in that case no listener is attached.
        this.payAnimator = animator;

        this.setElevation(1.0f);
        // Wrap-content size, constrained to the parent on all four sides, a little above the middle.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-2, -2);
        layoutParams.startToStart = 0;
        layoutParams.endToEnd = 0;
        layoutParams.topToTop = 0;
        layoutParams.bottomToBottom = 0;
        layoutParams.verticalBias = 0.45f;
        setLayoutParams(layoutParams);

        // -1 is opaque white.
        this.setTextColor(-1);
        this.setTextSize(15.0F);
        int dp1 = Utils.dpToPx(context, 1.0f);
        // Black shadow whose radius and offsets all equal 1dp in pixels.
        this.setShadowLayer((float) dp1, (float) dp1, (float) dp1, -16777216);
        this.setPadding(dp1, dp1, dp1, dp1);

        Logger2.logDebug("GiftPayView", "GiftPayView init");
    }

    public final GiftPayListener getListener() {
        return this.listener;
    }

    public final void setListener(GiftPayListener listener) {
        this.listener = listener;
    }

    public final String getPrice() {
        return this.price;
    }

    public final void setPrice(String price) {
        Intrinsics.checkNotNullParameter(price, "<set-?>");
        this.price = price;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public interface GiftPayListener {
        void onPayClicked(GiftPayView giftPayView);
    }
}
