/*
 * Shows a GiftPopInfo in a non-cancelable popup: the gift image, the user's head image, name,
 * title and intro. It can be closed only with the close button, through GiftCloseListener. When
 * the root view is a MotionLayout, a GiftPopTransitionListener is attached to its transitions.
 */
package achievement;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.lorvevo.app.kge.R;

import app.audio3.ImageLoader;
import app.dialog2.BaseDialogFragment;
import ui.holder.ViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class GiftPopDialog extends BaseDialogFragment {

    public GiftPopInfo giftPopInfo;

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_gift_pop;
    }

    @Override
    public void bindViews(View root) {
        Intrinsics.checkNotNullParameter(root, "root");

        // Back presses and outside taps no longer close the dialog, so the close button below is
        // the way out.
        setCancelable(false);

        final ViewHolder viewHolder = this.viewHelper;
        viewHolder.setOnClickListener(R.id.close, new GiftCloseListener(this));

        final GiftPopInfo giftPopInfo = this.giftPopInfo;
        // giftPopInfo must be assigned before the views bind; otherwise binding throws here.
        if (giftPopInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("giftPopInfo");
            throw null;
        }

        ImageLoader.Builder helper = getImageHelper();
        helper.urlPath = giftPopInfo.getImgUrl();
        helper.into((ImageView) viewHolder.findViewById(R.id.icon));

        helper = getImageHelper();
        helper.urlPath = giftPopInfo.getUserHeadUrl();
        // Only the user head image gets ImageLoader's default options; the gift image uses the
        // helper as returned.
        helper.requestOptions = ImageLoader.getDefaultOptions();
        helper.into((ImageView) viewHolder.findViewById(R.id.user_icon));

        viewHolder.setText(R.id.name, giftPopInfo.getGiftName());
        viewHolder.setText(R.id.title, giftPopInfo.getTitle());
        viewHolder.setText(R.id.intro, giftPopInfo.getIntro());

        // A root that is not a MotionLayout gets no transition listener.
        MotionLayout motionLayout = root instanceof MotionLayout ? (MotionLayout)root : null;
        if (motionLayout != null) {
            motionLayout.setTransitionListener(new GiftPopTransitionListener());
        }
    }

    @Override
    public float getResolvedWidth() {
        return 0.74666667f;
    }
}
