/*
 * Bottom-anchored dialog that shows a row of icon-and-label buttons, one for each ControlItem in
 * items. bindViews inflates each entry into the root layout and stores the item's id, tag and
 * dismiss flag on its view. For a ConstraintLayout root it then chains the views horizontally
 * across the full width. A tap reaches onClick, which may dismiss the dialog and then hands the
 * view's tag to listener, so the tag set in bindViews is how a tap is identified. items must be
 * filled and listener set before the views are bound.
 */
package app.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.callback3.WidgetChangeListener;
import app.dialog2.BaseDialogFragment;
import com.daldatia.page.kuro.karaoke.common.KaraokeBaseFragment;
import com.lorvevo.app.kge.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ControlPopup extends BaseDialogFragment implements View.OnClickListener {

    /**
     * One button's description. iconRes goes to setImageResource and label to setText(int), so
     * both are resource ids; tag is the value the listener receives on a tap.
     */
    public static class ControlItem {
        public Object tag;
        public int iconRes;
        public int label;
        public int viewId;
        public boolean dismissOnClick;

        public ControlItem(Object tag, int iconRes,
                           int label, boolean dismissOnClick) {
            this.tag = tag;
            this.iconRes = iconRes;
            this.label = label;
            // Each item gets a freshly generated id, so every inflated view has its own id, which
            // the ConstraintSet calls need to address it.
            this.viewId = View.generateViewId();
            this.dismissOnClick = dismissOnClick;
        }
    }

    /**
     * Read only in bindViews, so entries added after the views are bound get no button.
     */
    public final List<ControlItem> items = new ArrayList<>();
    public WidgetChangeListener listener;

    @Override
    public void bindViews(View view) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        for (ControlItem i : items) {
            // Inflated with the root as parent for layout params but with attachToRoot false,
            // because the view is added by hand once its id and tags are set.
            View itemView = inflater.inflate(R.layout.dialog_control_item,
                    (ViewGroup) view, false);
            ImageView iv = itemView.findViewById(R.id.dialog_control_item_iv1);
            TextView tv = itemView.findViewById(R.id.dialog_control_item_tv1);

            itemView.setId(i.viewId);
            itemView.setTag(i.tag);
            // The dismiss flag is kept under a keyed tag, which leaves the plain tag free for the
            // value the listener receives.
            itemView.setTag(R.id.dissmiss_flag, i.dismissOnClick);
            iv.setImageResource(i.iconRes);
            tv.setText(i.label);
            itemView.setOnClickListener(this);
            ((ViewGroup) view).addView(itemView);
        }

        // Any other root keeps the added views in its own layout order and gets no constraints.
        if (view instanceof ConstraintLayout) {
            ConstraintLayout root = (ConstraintLayout) view;
            ConstraintSet set = new ConstraintSet();
            set.clone(root);

            // Chain the items horizontally, each spanning the parent's full height
            for (int i = 0; i < items.size(); ++i) {
                ControlItem ci = items.get(i);
                set.connect(ci.viewId,
                        ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP);
                set.connect(ci.viewId,
                        ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM);

                // With items A, B and C, A starts at the parent, B at A's end and C at B's end,
                // and each end links to the next start, with C's end linked to the parent. A
                // single item links both sides to the parent, and an empty list leaves the cloned
                // set unchanged.
                if (i == 0) {
                    set.connect(ci.viewId,
                            ConstraintSet.START, ConstraintSet.PARENT_ID,
                            ConstraintSet.START);
                } else {
                    ControlItem pci = items.get(i - 1);
                    set.connect(ci.viewId,
                            ConstraintSet.START, pci.viewId,
                            ConstraintSet.END);
                }

                if (i < items.size() - 1) {
                    ControlItem nci = items.get(i + 1);
                    set.connect(ci.viewId,
                            ConstraintSet.END, nci.viewId,
                            ConstraintSet.START);
                } else {
                    set.connect(ci.viewId,
                            ConstraintSet.END, ConstraintSet.PARENT_ID,
                            ConstraintSet.END);
                }
            }
            // The constraints live only in the set until this call, which runs after every item is
            // linked.
            set.applyTo(root);
        }
    }

    @Override
    public void onClick(View v) {
        // Objects.equals matches only a Boolean true tag; a missing tag counts as false, so the
        // popup stays open.
        if (Objects.equals(
                v.getTag(R.id.dissmiss_flag), true
        )) {
            // The inherited dismissListener is cleared first, so this tap-triggered dismissal runs
            // with none set.
            dismissListener = null;
            dismissSafely();
        }

        // The listener must be a KaraokeBaseFragment; any other WidgetChangeListener fails the cast.
        if (listener != null) {
            // Runs after any dismissal, so the listener gets the tag even when the popup is
            // already closing.
            Object tag = v.getTag();
            ((KaraokeBaseFragment) listener).handleTag(tag);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_control;
    }

    @Override
    public float getWidthFraction() {
        return 1f;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    }

    @Override
    public int getWindowAnimations() {
        return R.style.pop_window_bottom_anim_style;
    }

    @Override
    public int getHeightSpec() {
        return ConstraintLayout.LayoutParams.WRAP_CONTENT;
    }
}
